package obnefen.fourk.pages.playlist;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core.AppUtils;

/** Where the account's playlists are managed when none can be opened. */
public class PlaylistActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(AppUtils.getWords(this).getPlaylists());
        setContentView(title);
    }
}
