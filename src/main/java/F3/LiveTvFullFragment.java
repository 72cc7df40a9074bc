package F3;

/** The live TV tab on a TV. */
public class LiveTvFullFragment extends LiveTvFragment {
}
