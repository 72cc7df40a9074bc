/*
 * Holds one set of user-interface texts as received in a JSON object. Gson fills each private
 * String from the key named in its @SerializedName annotation, and a public getter hands that text
 * out. All getters follow one rule: a non-null, non-empty value from the JSON is returned,
 * otherwise a fixed fallback written into that getter, so no getter returns null. The class has no
 * setters and no declared constructor, so its contents stay as deserialization left them and the
 * getters can be called in any order. Most fallbacks are Spanish or English phrases, and four are
 * the empty string.
 */
package obnefen.fourk.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance go through Java object serialization, and since
 * every field is a String, no field stands in the way. Gson writes the private fields directly by
 * reflection, so it needs no setters or constructor arguments to fill an instance. The getters
 * read the fields and never change them.
 */
public class WordModels implements Serializable {
    /**
     * Only the annotation string decides which JSON key Gson reads into a field, and it must match
     * the key exactly. Renaming a Java field leaves parsing unchanged, but editing an annotation
     * moves the field to another key. A field whose key is absent stays null, and its getter then
     * returns the fallback. Here getPassword falls back to the word "Contraseña", so the key
     * carries a caption for a password prompt.
     */
    @SerializedName("password")
    private String password;
    /**
     * Caption key for a user-name prompt. getUsername falls back to the English word "Username",
     * while the password caption beside it falls back to Spanish, so a JSON that lacks both shows
     * mixed languages.
     */
    @SerializedName("username")
    private String username;
    /**
     * The key and field name match here. getPlaylist_name falls back to "nombre playlist" in lower
     * case.
     */
    @SerializedName("playlist_name")
    private String playlist_name;
    /**
     * Caption text, not a port number. getPort returns a String and falls back to the word "Port",
     * and nothing in this class parses it as a number.
     */
    @SerializedName("port")
    private String port;
    /**
     * Caption for a MAC address field. getMac_address falls back to the short label "Mac".
     */
    @SerializedName("mac_address")
    private String mac_address;
    @SerializedName("allow_protocol")
    private String allow_protocol;
    @SerializedName("expire_date")
    private String expire_date;
    /**
     * getApp_status falls back to "Estado cuenta". The key account below is a separate caption
     * with its own fallback, "Cuenta".
     */
    @SerializedName("app_status")
    private String app_status;
    @SerializedName("account")
    private String account;
    /**
     * The incorrect-password and incorrect-user texts come from two separate keys. Their fallbacks
     * differ in language: pass_incorrect gives "Contraseña incorrecta!" and user_incorrect gives
     * an English sentence.
     */
    @SerializedName("pass_incorrect")
    private String pass_incorrect;
    @SerializedName("user_incorrect")
    private String user_incorrect;
    /**
     * A caption with the fallback "Version", not a version number. The class never compares or
     * parses it.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("update_now")
    private String update_now;
    @SerializedName("app_is_up_to_date")
    private String app_is_up_to_date;
    @SerializedName("select")
    private String select;
    @SerializedName("parent_control")
    private String parent_control;
    @SerializedName("remove_favorites")
    private String remove_favorites;
    @SerializedName("playlist_is_not_working")
    private String playlist_is_not_working;
    /**
     * getDelete reads the key "delete", while getStr_delete reads the separate key "str_delete".
     * Both fall back to "Eliminar", so the two captions look the same whenever either key is
     * missing or empty.
     */
    @SerializedName("delete")
    private String delete;
    @SerializedName("playlist_expire_date")
    private String playlist_expire_date;
    @SerializedName("delete_playlist")
    private String delete_playlist;
    @SerializedName("want_delete_playlist")
    private String want_delete_playlist;
    /**
     * The key "yes" is stored in a field named str_yes. The Java name need not equal the key,
     * because the annotation is what binds them. getStr_yes falls back to "Si".
     */
    @SerializedName("yes")
    private String str_yes;
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("playlist_is_loading")
    private String playlist_is_loading;
    @SerializedName("channel_removed_from_fav")
    private String channel_removed_from_fav;
    @SerializedName("search")
    private String search;
    /**
     * getPlaylists falls back to "Playlists", the same spelling as the key.
     */
    @SerializedName("playlists")
    private String playlists;
    @SerializedName("edit")
    private String edit;
    @SerializedName("delete_cache")
    private String delete_cache;
    /**
     * getReload falls back to "Actualizar Playlist" with a capital P. The keys refresh_playlist
     * and str_update_playlist fall back to "Actualizar playlist" in lower case, so the three
     * captions differ only in that letter when no keys are sent.
     */
    @SerializedName("reload")
    private String reload;
    @SerializedName("add_playlist")
    private String add_playlist;
    @SerializedName("hide_live_category")
    private String hide_live_category;
    @SerializedName("date_added")
    private String date_added;
    /**
     * One of the four fields whose getter falls back to "". getAppDescription therefore turns an
     * absent key into an empty string rather than a visible default.
     */
    @SerializedName("app_description")
    private String app_description;
    @SerializedName("back")
    private String back;
    @SerializedName("clear_all")
    private String clear_all;
    @SerializedName("play_back_error")
    private String play_back_error;
    @SerializedName("tv_mac_expired")
    private String tv_mac_expired;
    @SerializedName("play")
    private String play;
    @SerializedName("tv_is_trial")
    private String tv_is_trial;
    @SerializedName("exit")
    private String exit;
    @SerializedName("sort_a_z")
    private String sort_a_z;
    @SerializedName("auto_update_2day")
    private String auto_update_2day;
    @SerializedName("auto_update_everyday")
    private String auto_update_everyday;
    @SerializedName("sort_z_a")
    private String sort_z_a;
    @SerializedName("order_by_number")
    private String order_by_number;
    /**
     * getOrder_by_added falls back to "Mas Recientes". The live_sort key has the same fallback, so
     * both captions match when neither key is present.
     */
    @SerializedName("order_by_added")
    private String order_by_added;
    @SerializedName("retry")
    private String retry;
    @SerializedName("edit_group_name")
    private String edit_group_name;
    /**
     * getAdd_group falls back to "+ añadir grupo" with a leading plus. str_add_groups falls back
     * to the same words without the plus and in lower case.
     */
    @SerializedName("add_group")
    private String add_group;
    @SerializedName("all")
    private String all;
    @SerializedName("confirm_password")
    private String confirm_password;
    @SerializedName("pay_with_google_pay")
    private String pay_with_google_pay;
    @SerializedName("via_website")
    private String via_website;
    /**
     * The incorrect-PIN text is separate from pass_incorrect. Its fallback "contraseña
     * incorrecta." starts lower case and ends in a period, while pass_incorrect's ends in an
     * exclamation mark.
     */
    @SerializedName("pin_incorrect")
    private String pin_incorrect;
    /**
     * channel_locked_default and channel_locked further down are distinct keys with distinct
     * fallbacks, "bloqueado por defecto.." and "Bloqueado correctamente.".
     */
    @SerializedName("channel_locked_default")
    private String channel_locked_default;
    @SerializedName("add_to_favorite")
    private String add_to_favorite;
    @SerializedName("ok")
    private String ok;
    @SerializedName("movie_ended")
    private String movie_ended;
    @SerializedName("play_back_error_description")
    private String play_back_error_description;
    @SerializedName("enter_m3u")
    private String enter_m3u;
    @SerializedName("playlist_protected")
    private String playlist_protected;
    @SerializedName("audio_track")
    private String audio_track;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("subtitle_settings")
    private String subtitle_settings;
    @SerializedName("enable_subtitles")
    private String enable_subtitles;
    /**
     * These three keys are spelled with "subtitel_", unlike "subtitle" and "subtitle_settings"
     * just above. Because Gson matches key strings exactly, a JSON that spells them
     * "subtitle_size" and so on leaves these fields null, and their getters return the Spanish
     * fallbacks.
     */
    @SerializedName("subtitel_size")
    private String subtitel_size;
    @SerializedName("subtitel_color")
    private String subtitel_color;
    @SerializedName("subtitel_background")
    private String subtitel_background;
    /**
     * This key is "string_default", with fallback "Defecto". It is not the same as the key
     * "default", which further down feeds default_resolution.
     */
    @SerializedName("string_default")
    private String string_default;
    @SerializedName("epg")
    private String epg;
    @SerializedName("enjoy_tv")
    private String enjoy_tv;
    @SerializedName("skip")
    private String skip;
    @SerializedName("movie_is_added_to_fav")
    private String movie_is_added_to_fav;
    @SerializedName("movie_is_removed_from_fav")
    private String movie_is_removed_from_fav;
    @SerializedName("order_by_rating")
    private String order_by_rating;
    @SerializedName("scan_code")
    private String scan_code;
    @SerializedName("contact")
    private String contact;
    @SerializedName("deny")
    private String deny;
    @SerializedName("allow")
    private String allow;
    /**
     * Both the key "no" and the fallback "No" are the same two letters, so getNo returns "No"
     * whether the key is missing or sent as "No".
     */
    @SerializedName("no")
    private String no;
    @SerializedName("want_external_player")
    private String want_external_player;
    @SerializedName("install_external_player")
    private String install_external_player;
    @SerializedName("put_m3u_link")
    private String put_m3u_link;
    @SerializedName("invalid_url")
    private String invalid_url;
    @SerializedName("latest")
    private String latest;
    @SerializedName("season")
    private String season;
    @SerializedName("trailer")
    private String trailer;
    @SerializedName("director")
    private String director;
    @SerializedName("rating")
    private String rating;
    @SerializedName("cast")
    private String cast;
    @SerializedName("length")
    private String length;
    @SerializedName("put_username")
    private String put_username;
    @SerializedName("put_password")
    private String put_password;
    /**
     * The key "protected" is a Java keyword and cannot be a field name, so the annotation maps it
     * onto str_protected. getStr_protected falls back to English "Protected".
     */
    @SerializedName("protected")
    private String str_protected;
    @SerializedName("watch_trailer")
    private String watch_trailer;
    @SerializedName("watch_season")
    private String watch_season;
    /**
     * getChannels reads this key. {"channels":"Channels"} returns "Channels", while
     * {"channels":""} and a JSON without the key both return "Canales".
     */
    @SerializedName("channels")
    private String channels;
    @SerializedName("series")
    private String series;
    @SerializedName("to_add_manage")
    private String to_add_manage;
    @SerializedName("mx_player")
    private String mx_player;
    @SerializedName("vlc_player")
    private String vlc_player;
    @SerializedName("no_playlist")
    private String no_playlist;
    @SerializedName("no_playlist_description")
    private String no_playlist_description;
    @SerializedName("no_channels")
    private String no_channels;
    @SerializedName("no_series")
    private String no_series;
    @SerializedName("no_movies")
    private String no_movies;
    @SerializedName("no_recently_channels")
    private String no_recently_channels;
    @SerializedName("no_recently_movies")
    private String no_recently_movies;
    @SerializedName("no_recently_series")
    private String no_recently_series;
    @SerializedName("no_audio")
    private String no_audio;
    @SerializedName("no_subtitle")
    private String no_subtitle;
    @SerializedName("add_correct_alert")
    private String add_correct_alert;
    @SerializedName("search_by_title")
    private String search_by_title;
    @SerializedName("no_connection")
    private String no_connection;
    @SerializedName("check_internet")
    private String check_internet;
    @SerializedName("channel_unlocked")
    private String channel_unlocked;
    @SerializedName("recent_channels_removed")
    private String recent_channels_removed;
    @SerializedName("hide_vod_category")
    private String hide_vod_category;
    @SerializedName("hide_series_category")
    private String hide_series_category;
    @SerializedName("select_categories_you_want_to_hide")
    private String select_categories_you_want_to_hide;
    @SerializedName("settings")
    private String settings;
    @SerializedName("connect")
    private String connect;
    @SerializedName("no_episode")
    private String no_episode;
    /**
     * Caption text only. getSub_remaining falls back to a fixed sentence, and no remaining time is
     * computed from any field here.
     */
    @SerializedName("sub_remaining")
    private String sub_remaining;
    @SerializedName("channel_locked")
    private String channel_locked;
    @SerializedName("change_theme")
    private String change_theme;
    @SerializedName("select_theme")
    private String select_theme;
    /**
     * getLive_sort falls back to "Mas Recientes", the same text as getOrder_by_added, although the
     * keys differ.
     */
    @SerializedName("live_sort")
    private String live_sort;
    @SerializedName("no_result")
    private String no_result;
    @SerializedName("lock")
    private String lock;
    @SerializedName("confirm_pass_cant_empty")
    private String confirm_pass_cant_empty;
    @SerializedName("confirm_pass_not_matched")
    private String confirm_pass_not_matched;
    /**
     * The key "movies" is read by getMovies. The key "movie_info" a few lines down fills the field
     * movie, which getMovie reads. Both getters fall back to "Peliculas".
     */
    @SerializedName("movies")
    private String movies;
    @SerializedName("trial_ended")
    private String trial_ended;
    @SerializedName("add_m3u")
    private String add_m3u;
    @SerializedName("live_tv")
    private String live_tv;
    /**
     * The key "movie_info" is bound to a field named movie. A JSON that sends only "movie" leaves
     * this field null, and getMovie returns "Peliculas".
     */
    @SerializedName("movie_info")
    private String movie;
    @SerializedName("change_playlist")
    private String change_playlist;
    @SerializedName("exit_description")
    private String exit_description;
    @SerializedName("rate_us")
    private String rate_us;
    /**
     * The singular and plural add-channel keys are separate. Their fallbacks differ as "+ añadir
     * canal" and "Añadir canal".
     */
    @SerializedName("str_add_channel")
    private String str_add_channel;
    @SerializedName("str_add_channels")
    private String str_add_channels;
    @SerializedName("channel_added_to_fav")
    private String channel_added_to_fav;
    @SerializedName("str_confirm")
    private String str_confirm;
    @SerializedName("str_delete")
    private String str_delete;
    @SerializedName("str_continue")
    private String str_continue;
    @SerializedName("str_my_group")
    private String str_my_group;
    @SerializedName("str_add_groups")
    private String str_add_groups;
    @SerializedName("str_group_name")
    private String str_group_name;
    @SerializedName("rename")
    private String rename;
    @SerializedName("str_contain_this_name")
    private String str_contain_this_name;
    @SerializedName("str_group_string")
    private String str_group_string;
    @SerializedName("str_more_episodes")
    private String str_more_episodes;
    @SerializedName("change_my_group")
    private String change_my_group;
    @SerializedName("str_complete")
    private String str_complete;
    @SerializedName("str_mark_channels")
    private String str_mark_channels;
    @SerializedName("parent_pass_cant_empty")
    private String parent_pass_cant_empty;

    @SerializedName("app_general_player")
    private String app_general_player;
    @SerializedName("external_player")
    private String external_player;
    @SerializedName("update_failed")
    private String update_failed;
    @SerializedName("request_download")
    private String request_download;
    @SerializedName("new_software_update_available")
    private String new_software_update_available;
    @SerializedName("home")
    private String home;
    @SerializedName("change_layout")
    private String change_layout;
    @SerializedName("list_layout")
    private String list_layout;
    @SerializedName("grid_layout")
    private String grid_layout;
    @SerializedName("account_expired")
    private String account_expired;
    @SerializedName("live_stream_format")
    private String live_stream_format;
    @SerializedName("stop_playback")
    private String stop_playback;
    @SerializedName("resume")
    private String resume;
    @SerializedName("resume_to_watch")
    private String resume_to_watch;
    @SerializedName("resume_plyaback_from_ast_position")
    private String resume_plyaback_from_ast_position;
    /**
     * The key "default" is a Java keyword, so the annotation binds it to default_resolution.
     * getDefault_resolution falls back to "Resolución predeterminada".
     */
    @SerializedName("default")
    private String default_resolution;
    @SerializedName("str_restart")
    private String str_restart;
    @SerializedName("clear_history_channels")
    private String clear_history_channels;
    @SerializedName("clear_channel_header")
    private String clear_channel_header;
    @SerializedName("clear_history_movies")
    private String clear_history_movies;
    @SerializedName("clear_movie_header")
    private String clear_movie_header;
    @SerializedName("clear_history_series")
    private String clear_history_series;
    @SerializedName("clear_series_header")
    private String clear_series_header;
    @SerializedName("new_pass_cant_empty")
    private String new_pass_cant_empty;
    @SerializedName("new_pass_length")
    private String new_pass_length;
    @SerializedName("parent_pass_changed")
    private String parent_pass_changed;
    @SerializedName("str_search_category")
    private String str_search_category;
    @SerializedName("reload_portal")
    private String reload_portal;
    @SerializedName("device_key")
    private String device_key;
    @SerializedName("mac_activated")
    private String mac_activated;
    @SerializedName("current_expired")
    private String current_expired;
    @SerializedName("str_trial_description")
    private String str_trial_description;
    @SerializedName("select_device_type")
    private String select_device_type;
    @SerializedName("activate_success")
    private String activate_success;
    @SerializedName("favorite")
    private String favorite;
    @SerializedName("recently_viewed")
    private String recently_viewed;
    @SerializedName("no_trailer")
    private String no_trailer;
    @SerializedName("portal_loaded_successfully")
    private String portal_loaded_successfully;
    @SerializedName("str_playlist_uploaded_successfully")
    private String str_playlist_uploaded_successfully;
    @SerializedName("to_continue")
    private String to_continue;
    @SerializedName("find_movie")
    private String find_movie;
    @SerializedName("time_format")
    private String time_format;
    @SerializedName("age")
    private String age;
    @SerializedName("_24_hour_format")
    private String _24_hour_format;
    @SerializedName("_12_hour_format")
    private String _12_hour_format;
    @SerializedName("playback_description")
    private String playback_description;
    @SerializedName("auto_update_everytime")
    private String auto_update_everytime;
    @SerializedName("automatic")
    private String automatic;
    @SerializedName("cant_add_this_movie")
    private String cant_add_this_movie;
    @SerializedName("catch_up")
    private String catch_up;
    @SerializedName("change_language")
    private String change_language;
    @SerializedName("days")
    private String days;
    @SerializedName("fill_screen")
    private String fill_screen;
    @SerializedName("fit_screen")
    private String fit_screen;
    @SerializedName("hide_clock")
    private String hide_clock;
    @SerializedName("live")
    private String live;
    @SerializedName("net_pass")
    private String net_pass;
    @SerializedName("next_channel")
    private String next_channel;
    @SerializedName("no_epg_avaliable")
    private String no_epg_avaliable;
    @SerializedName("no_information")
    private String no_information;
    @SerializedName("open_website")
    private String open_website;
    @SerializedName("previous_channel")
    private String previous_channel;
    @SerializedName("put_pin_code")
    private String put_pin_code;
    @SerializedName("refresh_playlist")
    private String refresh_playlist;
    @SerializedName("see_all")
    private String see_all;
    @SerializedName("select_all")
    private String select_all;
    @SerializedName("show_clock")
    private String show_clock;
    @SerializedName("str_edit_playlist")
    private String str_edit_playlist;
    @SerializedName("str_no_lock_channels")
    private String str_no_lock_channels;
    @SerializedName("str_search_channels")
    private String str_search_channels;
    @SerializedName("str_update_playlist")
    private String str_update_playlist;
    @SerializedName("xtreme_codes")
    private String xtreme_codes;

    /**
     * Uses the negated test (null or empty means fallback), unlike the positive test used by most
     * getters below. The fallback is "", so the only visible effect is that null becomes "": no
     * key gives "", "" gives "", and "abc" gives "abc".
     */
    public String getAppGeneralPlayer() {
        if (this.app_general_player == null || this.app_general_player.isEmpty()) {
            return "";
        }
        return this.app_general_player;
    }

    /**
     * isEmpty checks only length zero. A value of " " (one space) is therefore returned as is, not
     * replaced by "12 hour format"; only null or "" trigger the fallback.
     */
    public String get_12_hour_format() {
        if (this._12_hour_format == null || this._12_hour_format.isEmpty()) {
            return "12 hour format";
        }
        return this._12_hour_format;
    }

    /**
     * Reads its own key, independent of the 12-hour one. A JSON holding only "_12_hour_format"
     * gives that translated text from get_12_hour_format, while this getter returns English "24
     * hour format".
     */
    public String get_24_hour_format() {
        if (this._24_hour_format == null || this._24_hour_format.isEmpty()) {
            return "24 hour format";
        }
        return this._24_hour_format;
    }

    /**
     * The second getter with an empty fallback, and it has the same negated form as
     * getAppGeneralPlayer. The caller gets "" rather than null when "app_description" is missing.
     */
    public String getAppDescription() {
        if (this.app_description == null || this.app_description.isEmpty()) {
            return "";
        }
        return this.app_description;

    }

    /**
     * From here on the test is written as non-null and non-empty returns the field. This is the
     * same rule as the negated form above: null and "" both reach the fallback "Tu versión está
     * actualizada.".
     */
    public String getApp_is_up_to_date() {
        if (app_is_up_to_date != null && !app_is_up_to_date.isEmpty()) {
            return app_is_up_to_date;
        }
        return "Tu versión está actualizada.";
    }

    /**
     * Gives "nombre playlist" for null or "", otherwise the JSON text unchanged. No trimming or
     * case change is applied.
     */
    public String getPlaylist_name() {
        if (playlist_name != null && !playlist_name.isEmpty()) {
            return playlist_name;
        }
        return "nombre playlist";
    }

    /**
     * Returns whatever string Gson put in the field. A JSON value of "TV Channels" comes back
     * exactly as "TV Channels".
     */
    public String getChannels() {
        if (channels != null && !channels.isEmpty()) {
            return channels;
        }
        return "Canales";
    }

    /**
     * Reads the field filled from "movie_info", not from "movies". The fallback "Peliculas" is the
     * same as getMovies', so the two getters differ only when at least one key is sent.
     */
    public String getMovie() {
        if (movie != null && !movie.isEmpty()) {
            return movie;
        }
        return "Peliculas";
    }

    /**
     * The fallback "Series" is the same word in Spanish and English, so a missing key is not
     * visible from the text alone.
     */
    public String getSeries() {
        if (series != null && !series.isEmpty()) {
            return series;
        }
        return "Series";
    }


    /**
     * The fallback ends in a period, "Canal Desbloqueado.". The locking texts come from other
     * keys.
     */
    public String getChannel_unlocked() {
        if (channel_unlocked != null && !channel_unlocked.isEmpty()) {
            return channel_unlocked;
        }
        return "Canal Desbloqueado.";
    }

    public String getChange_playlist() {
        if (change_playlist != null && !change_playlist.isEmpty()) {
            return change_playlist;
        }
        return "Cambiar playlist";
    }

    /**
     * The third getter with an empty fallback. A missing "exit_description" yields "" instead of a
     * default sentence.
     */
    public String getExit_description() {
        if (exit_description != null && !exit_description.isEmpty()) {
            return exit_description;
        }
        return "";

    }


    /**
     * The fallback is a caption word, so this getter never returns credentials, only the JSON's
     * label or "Contraseña".
     */
    public String getPassword() {
        if (password != null && !password.isEmpty()) {
            return password;
        }
        return "Contraseña";
    }

    /**
     * The key "str_add_channel" with the fallback "+ añadir canal". The next getter reads
     * "str_add_channels" instead.
     */
    public String getStr_add_channel() {
        if (str_add_channel != null && !str_add_channel.isEmpty()) {
            return str_add_channel;
        }
        return "+ añadir canal";
    }

    public String getStr_add_channels() {
        if (str_add_channels != null && !str_add_channels.isEmpty()) {
            return str_add_channels;
        }
        return "Añadir canal";
    }

    /**
     * Falls back to "Añadido a Favoritos". Movie favorites use the separate keys
     * movie_is_added_to_fav and movie_is_removed_from_fav.
     */
    public String getChannel_added_to_fav() {
        if (channel_added_to_fav != null && !channel_added_to_fav.isEmpty()) {
            return channel_added_to_fav;
        }
        return "Añadido a Favoritos";
    }

    public String getStr_confirm() {
        if (str_confirm != null && !str_confirm.isEmpty()) {
            return str_confirm;
        }
        return "Confirmar";
    }

    /**
     * Falls back to "Eliminar", exactly like getDelete. The two keys can still carry different
     * texts when the JSON sends both.
     */
    public String getStr_delete() {
        if (str_delete != null && !str_delete.isEmpty()) {
            return str_delete;
        }
        return "Eliminar";

    }

    public String getStr_continue() {
        if (str_continue != null && !str_continue.isEmpty()) {
            return str_continue;
        }
        return "Continuar";

    }

    /**
     * The fallback is "Mis grupos". The key change_my_group is separate and falls back to "Cambiar
     * mi grupo".
     */
    public String getStr_my_group() {
        if (str_my_group != null && !str_my_group.isEmpty()) {
            return str_my_group;
        }
        return "Mis grupos";
    }

    /**
     * Falls back to lower-case "añadir grupo". Compare getAdd_group, which gives "+ añadir grupo".
     */
    public String getStr_add_groups() {
        if (str_add_groups != null && !str_add_groups.isEmpty()) {
            return str_add_groups;
        }
        return "añadir grupo";
    }

    public String getStr_group_name() {
        if (str_group_name != null && !str_group_name.isEmpty()) {
            return str_group_name;
        }
        return "Nombre del grupo";
    }

    public String getRename() {
        if (rename != null && !rename.isEmpty()) {
            return rename;
        }
        return "Renombrar";
    }

    public String getStr_contain_this_name() {
        if (str_contain_this_name != null && !str_contain_this_name.isEmpty()) {
            return str_contain_this_name;
        }
        return "Tus categorías ya contienen este nombre>.";

    }

    public String getSearch() {
        if (search != null && !search.isEmpty()) {
            return search;
        }
        return "Buscar";

    }

    /**
     * Returns a full sentence as fallback. The text is fixed and does not include any group name.
     */
    public String getStr_group_string() {
        if (str_group_string != null && !str_group_string.isEmpty()) {
            return str_group_string;
        }
        return "Ahora puedes agregar canales al grupo.";
    }

    public String getStr_more_episodes() {
        if (str_more_episodes != null && !str_more_episodes.isEmpty()) {
            return str_more_episodes;
        }
        return "Mas episodios";
    }

    public String getChange_my_group() {
        if (change_my_group != null && !change_my_group.isEmpty()) {
            return change_my_group;
        }
        return "Cambiar mi grupo";
    }

    public String getStr_complete() {
        if (str_complete != null && !str_complete.isEmpty()) {
            return str_complete;
        }
        return "Completar";

    }

    /**
     * Fallback sentence "Marca los canales para agregarlos al grupo.". The clearing prompts
     * further down come from the clear_*_header keys.
     */
    public String getStr_mark_channels() {
        if (str_mark_channels != null && !str_mark_channels.isEmpty()) {
            return str_mark_channels;
        }
        return "Marca los canales para agregarlos al grupo.";
    }


    public String getAccount() {
        if (account != null && !account.isEmpty()) {
            return account;
        }
        return "Cuenta";

    }

    /**
     * Only supplies a message string. This class runs no check on any password, and it returns the
     * JSON text or "la contraseña esta vacia!".
     */
    public String getParent_pass_cant_empty() {
        if (parent_pass_cant_empty != null && !parent_pass_cant_empty.isEmpty()) {
            return parent_pass_cant_empty;
        }
        return "la contraseña esta vacia!";
    }

    /**
     * English fallback "Trial is ended", while most nearby getters fall back to Spanish. The
     * result depends only on the "trial_ended" key.
     */
    public String getTrial_ended() {
        if (trial_ended != null && !trial_ended.isEmpty()) {
            return trial_ended;
        }
        return "Trial is ended";
    }

    public String getAdd_m3u() {
        if (add_m3u != null && !add_m3u.isEmpty()) {
            return add_m3u;
        }
        return "Añadir M3U URL";

    }

    /**
     * Falls back to "TV". The "live" key is separate, read by getLive, and falls back to "Tv en
     * vivo".
     */
    public String getLive_tv() {
        if (live_tv != null && !live_tv.isEmpty()) {
            return live_tv;
        }
        return "TV";
    }

    public String getRate_us() {
        if (rate_us != null && !rate_us.isEmpty()) {
            return rate_us;
        }
        return "Rate us";
    }

    public String getUsername() {
        if (username != null && !username.isEmpty()) {
            return username;
        }
        return "Username";
    }

    /**
     * Returns label text. Nothing here converts it to an int, so a numeric string in the JSON
     * would come back as that string.
     */
    public String getPort() {
        if (port != null && !port.isEmpty()) {
            return port;
        }
        return "Port";
    }

    /**
     * Falls back to the word "Version". The class holds no app version data, only this caption.
     */
    public String getVersion() {
        if (version != null && !version.isEmpty()) {
            return version;
        }
        return "Version";
    }

    public String getUpdate_now() {
        if (update_now != null && !update_now.isEmpty()) {
            return update_now;
        }
        return "Actualizar ahora";
    }

    /**
     * Ends in "!", while getPin_incorrect's fallback for a different key ends in ".".
     */
    public String getPass_incorrect() {
        if (pass_incorrect != null && !pass_incorrect.isEmpty()) {
            return pass_incorrect;
        }
        return "Contraseña incorrecta!";
    }

    public String getUser_incorrect() {
        if (user_incorrect != null && !user_incorrect.isEmpty()) {
            return user_incorrect;
        }
        return "User account is incorrect";
    }

    /**
     * "Mac" is returned when the key is null or "". The value is not validated as an address.
     */
    public String getMac_address() {
        if (mac_address != null && !mac_address.isEmpty()) {
            return mac_address;
        }
        return "Mac";
    }

    public String getAllow_protocol() {
        if (allow_protocol != null && !allow_protocol.isEmpty()) {
            return allow_protocol;
        }
        return "Permitir protocolo";
    }

    public String getExpire_date() {
        if (expire_date != null && !expire_date.isEmpty()) {
            return expire_date;
        }
        return "Expira";
    }

    /**
     * The fallback is "Estado cuenta". getAccount reads the separate "account" key.
     */
    public String getApp_status() {
        if (app_status != null && !app_status.isEmpty()) {
            return app_status;
        }
        return "Estado cuenta";
    }

    public String getSelect() {
        if (select != null && !select.isEmpty()) {
            return select;
        }
        return "Seleccionar";
    }

    public String getParent_control() {
        if (parent_control != null && !parent_control.isEmpty()) {
            return parent_control;
        }
        return "Control Parental";
    }

    /**
     * The "favorite" field is declared late in the class while its getter sits here. Gson binds by
     * annotation, so the order of fields or getters makes no difference.
     */
    public String getFavorite() {
        if (favorite != null && !favorite.isEmpty()) {
            return favorite;
        }
        return "Favoritos";
    }

    /**
     * Falls back to "Eliminar de favoritos". The confirmation toast for channels comes from
     * channel_removed_from_fav.
     */
    public String getRemove_favorites() {
        if (remove_favorites != null && !remove_favorites.isEmpty()) {
            return remove_favorites;
        }
        return "Eliminar de favoritos";


    }


    public String getPlaylist_is_not_working() {
        if (playlist_is_not_working != null && !playlist_is_not_working.isEmpty()) {
            return playlist_is_not_working;
        }
        return "La lista de reproducción no funciona.";


    }


    public String getDelete() {
        if (delete != null && !delete.isEmpty()) {
            return delete;
        }
        return "Eliminar";

    }


    /**
     * Caption for a playlist expiry date. The fallback "Fecha expiracion Playlist" is text, and no
     * date is read or formatted here.
     */
    public String getPlaylist_expire_date() {
        if (playlist_expire_date != null && !playlist_expire_date.isEmpty()) {
            return playlist_expire_date;
        }
        return "Fecha expiracion Playlist";
    }


    public String getDelete_playlist() {


        if (delete_playlist != null && !delete_playlist.isEmpty()) {
            return delete_playlist;
        }
        return "Eliminar Playlist";
    }


    /**
     * English fallback sentence. It is returned whole, with nothing substituted into it.
     */
    public String getWant_delete_playlist() {
        if (want_delete_playlist != null && !want_delete_playlist.isEmpty()) {
            return want_delete_playlist;
        }

        return "Do you want to delete selected playlist for your Mac Address?";
    }

    /**
     * Reads the field bound to the key "yes" and falls back to "Si".
     */
    public String getStr_yes() {
        if (str_yes != null && !str_yes.isEmpty()) {
            return str_yes;
        }
        return "Si";
    }

    public String getCancel() {
        if (cancel != null && !cancel.isEmpty()) {
            return cancel;
        }
        return "Cancelar";
    }

    /**
     * The fallback is the short "Espera.".
     */
    public String getPlaylist_is_loading() {
        if (playlist_is_loading != null && !playlist_is_loading.isEmpty()) {
            return playlist_is_loading;
        }
        return "Espera.";
    }

    public String getChannel_removed_from_fav() {
        if (channel_removed_from_fav != null && !channel_removed_from_fav.isEmpty()) {
            return channel_removed_from_fav;
        }

        return "Eliminado de Favoritos.”";
    }

    public String getPlaylists() {
        if (playlists != null && !playlists.isEmpty()) {
            return playlists;
        }

        return "Playlists";
    }

    public String getEdit() {
        if (edit != null && !edit.isEmpty()) {
            return edit;
        }

        return "Editar";
    }

    public String getDelete_cache() {
        if (delete_cache != null && !delete_cache.isEmpty()) {
            return delete_cache;
        }

        return "Eliminar Cache";
    }

    /**
     * Fallback "Actualizar Playlist". getRefresh_playlist and getStr_update_playlist use
     * lower-case "playlist", so the captions differ by one letter when keys are missing.
     */
    public String getReload() {
        if (reload != null && !reload.isEmpty()) {
            return reload;
        }

        return "Actualizar Playlist";
    }

    /**
     * Falls back to "+Añadir Playlist", with no space after the plus, unlike "+ añadir grupo" in
     * getAdd_group.
     */
    public String getAdd_playlist() {
        if (add_playlist != null && !add_playlist.isEmpty()) {
            return add_playlist;
        }

        return "+Añadir Playlist";
    }

    /**
     * The short fallback "Sin conexión!". The longer network-error sentence is in
     * getCheck_internet.
     */
    public String getNo_connection() {
        if (no_connection != null && !no_connection.isEmpty()) {
            return no_connection;
        }
        return "Sin conexión!";
    }

    public String getHide_live_category() {
        if (hide_live_category != null && !hide_live_category.isEmpty()) {
            return hide_live_category;
        }
        return "Ocultar categorías en vivo";

    }

    /**
     * One of the English fallbacks, "Date Added". The sort captions for number and rating fall
     * back to Spanish.
     */
    public String getDate_added() {
        if (date_added != null && !date_added.isEmpty()) {
            return date_added;

        }
        return "Date Added";
    }

    public String getBack() {
        if (back != null && !back.isEmpty()) {
            return back;

        }
        return "Atras";
    }

    /**
     * The expired and trial MAC texts come from two keys, and both fall back to English sentences.
     */
    public String getTv_mac_expired() {
        if (tv_mac_expired != null && !tv_mac_expired.isEmpty()) {
            return tv_mac_expired;
        }

        return "Your MAC is expired.";
    }

    public String getPlay_back_error() {
        if (play_back_error != null && !play_back_error.isEmpty()) {
            return play_back_error;

        }
        return "Error de reproducción!";
    }

    /**
     * The key is "play" but the fallback reads "Watch now".
     */
    public String getPlay() {
        if (play != null && !play.isEmpty()) {
            return play;

        }
        return "Watch now";
    }

    public String getTv_is_trial() {
        if (tv_is_trial != null && !tv_is_trial.isEmpty()) {
            return tv_is_trial;

        }
        return "Your MAC is Free Trial.";
    }

    public String getExit() {
        if (exit != null && !exit.isEmpty()) {
            return exit;

        }
        return "Salir";

    }

    public String getSort_a_z() {
        if (sort_a_z != null && !sort_a_z.isEmpty()) {
            return sort_a_z;

        }
        return "Ordenar A-Z";
    }

    /**
     * Returns only the caption. The getter schedules nothing, and the two-day interval appears
     * only in the fallback wording.
     */
    public String getAuto_update_2day() {
        if (auto_update_2day != null && !auto_update_2day.isEmpty()) {
            return auto_update_2day;

        }
        return "Actualización automática cada 2 dias";
    }

    /**
     * The three auto-update captions (2day, everyday, everytime) are read from three independent
     * keys, each with its own Spanish fallback.
     */
    public String getAuto_update_everyday() {
        if (auto_update_everyday != null && !auto_update_everyday.isEmpty()) {
            return auto_update_everyday;

        }
        return "Actualizaciones automáticas diaria";
    }

    public String getSort_z_a() {
        if (sort_z_a != null && !sort_z_a.isEmpty()) {
            return sort_z_a;

        }
        return "Ordenar Z-A";
    }

    public String getOrder_by_number() {
        if (order_by_number != null && !order_by_number.isEmpty()) {
            return order_by_number;

        }
        return "Ordenar por número";
    }

    /**
     * The fallback matches getLive_sort's, so with no JSON the two sort captions look the same.
     */
    public String getOrder_by_added() {
        if (order_by_added != null && !order_by_added.isEmpty()) {
            return order_by_added;

        }
        return "Mas Recientes";
    }

    public String getRetry() {
        if (retry != null && !retry.isEmpty()) {
            return retry;

        }
        return "Reintentar";
    }

    /**
     * Long English instruction fallback. The JSON value replaces it whole when present.
     */
    public String getEdit_group_name() {
        if (edit_group_name != null && !edit_group_name.isEmpty()) {
            return edit_group_name;

        }
        return "To edit the group name, please hold on the group name.";
    }

    public String getAdd_group() {
        if (add_group != null && !add_group.isEmpty()) {
            return add_group;

        }
        return "+ añadir grupo";
    }

    public String getAll() {
        if (all != null && !all.isEmpty()) {
            return all;

        }
        return "Todo";
    }

    public String getConfirm_password() {
        if (confirm_password != null && !confirm_password.isEmpty()) {
            return confirm_password;

        }
        return "Confirmar contraseña";
    }

    /**
     * English fallback. The field and key are pay_with_google_pay.
     */
    public String getPay_with_google_pay() {
        if (pay_with_google_pay != null && !pay_with_google_pay.isEmpty()) {
            return pay_with_google_pay;

        }
        return "Pay With Google Pay";
    }

    /**
     * Its English fallback starts in lower case, "via website or ...".
     */
    public String getVia_website() {
        if (via_website != null && !via_website.isEmpty()) {
            return via_website;

        }
        return "via website or Google Pay.";
    }

    public String getPin_incorrect() {
        if (pin_incorrect != null && !pin_incorrect.isEmpty()) {
            return pin_incorrect;
        }
        return "contraseña incorrecta.";
    }

    /**
     * Falls back to "bloqueado por defecto..". getChannel_locked uses another key and returns
     * "Bloqueado correctamente.".
     */
    public String getChannel_locked_default() {
        if (channel_locked_default != null && !channel_locked_default.isEmpty()) {
            return channel_locked_default;
        }
        return "bloqueado por defecto..";

    }

    public String getAdd_to_favorite() {
        if (add_to_favorite != null && !add_to_favorite.isEmpty()) {
            return add_to_favorite;
        }
        return "Añadir a Favoritos";
    }

    public String getOk() {
        if (ok != null && !ok.isEmpty()) {
            return ok;
        }
        return "Ok";
    }

    public String getMovie_ended() {
        if (movie_ended != null && !movie_ended.isEmpty()) {
            return movie_ended;
        }
        return "Pelicula finalizada.";
    }

    /**
     * Long fallback sentence, returned as written when the key is missing or "".
     */
    public String getPlay_back_error_description() {
        if (play_back_error_description != null && !play_back_error_description.isEmpty()) {
            return play_back_error_description;
        }
        return "Póngase en contacto con el proveedor del servicio.";
    }

    public String getEnter_m3u() {
        if (enter_m3u != null && !enter_m3u.isEmpty()) {
            return enter_m3u;
        }
        return "Enter M3U";
    }

    public String getPlaylist_protected() {
        if (playlist_protected != null && !playlist_protected.isEmpty()) {
            return playlist_protected;
        }
        return "La lista de reproducción está protegida.";
    }

    /**
     * The fallback is "Audio", the same in Spanish and English.
     */
    public String getAudio_track() {
        if (audio_track != null && !audio_track.isEmpty()) {
            return audio_track;
        }
        return "Audio";
    }

    public String getSubtitle() {
        if (subtitle != null && !subtitle.isEmpty()) {
            return subtitle;
        }
        return "Subtitulo";
    }

    public String getSubtitle_settings() {
        if (subtitle_settings != null && !subtitle_settings.isEmpty()) {
            return subtitle_settings;
        }
        return "Ajuste Subtitulo";
    }

    public String getEnable_subtitles() {
        if (enable_subtitles != null && !enable_subtitles.isEmpty()) {
            return enable_subtitles;
        }
        return "Activar subtítulos";
    }

    /**
     * Reads the "subtitel_size" field. An empty string from the JSON also gives "Tamaño
     * subtitulo".
     */
    public String getSubtitel_size() {
        if (subtitel_size != null && !subtitel_size.isEmpty()) {
            return subtitel_size;
        }
        return "Tamaño subtitulo";
    }

    public String getSubtitel_color() {
        if (subtitel_color != null && !subtitel_color.isEmpty()) {
            return subtitel_color;
        }
        return "Color subtitulo";
    }

    public String getSubtitel_background() {
        if (subtitel_background != null && !subtitel_background.isEmpty()) {
            return subtitel_background;
        }
        return "Fondo del subtítulo";
    }

    /**
     * Reads "string_default", not the key "default" that fills default_resolution.
     */
    public String getString_default() {
        if (string_default != null && !string_default.isEmpty()) {
            return string_default;
        }
        return "Defecto";
    }

    public String getEpg() {
        if (epg != null && !epg.isEmpty()) {
            return epg;
        }
        return "Epg";
    }

    public String getEnjoy_tv() {
        if (enjoy_tv != null && !enjoy_tv.isEmpty()) {
            return enjoy_tv;
        }
        return "Everybody can enjoy the best TV channels as well popular movies and series.";
    }

    /**
     * The key is "skip", but the fallback is lower-case "siguiente", which also starts
     * getNext_channel's fallback "siguiente canal".
     */
    public String getSkip() {
        if (skip != null && !skip.isEmpty()) {
            return skip;
        }
        return "siguiente";
    }

    public String getMovie_is_added_to_fav() {
        if (movie_is_added_to_fav != null && !movie_is_added_to_fav.isEmpty()) {
            return movie_is_added_to_fav;
        }
        return "Agregada a favoritos.";
    }

    public String getMovie_is_removed_from_fav() {
        if (movie_is_removed_from_fav != null && !movie_is_removed_from_fav.isEmpty()) {
            return movie_is_removed_from_fav;
        }
        return "Eliminada de favoritos.";
    }

    public String getOrder_by_rating() {
        if (order_by_rating != null && !order_by_rating.isEmpty()) {
            return order_by_rating;
        }
        return "Ordenar por calificación";
    }

    /**
     * English fallback "Scan QR to add playlist.". The class holds no QR data.
     */
    public String getScan_code() {
        if (scan_code != null && !scan_code.isEmpty()) {
            return scan_code;
        }
        return "Scan QR to add playlist.";
    }

    public String getContact() {
        if (contact != null && !contact.isEmpty()) {
            return contact;
        }
        return "Contacto";
    }

    public String getDeny() {
        if (deny != null && !deny.isEmpty()) {
            return deny;
        }
        return "Denegar";
    }

    public String getAllow() {
        if (allow != null && !allow.isEmpty()) {
            return allow;
        }
        return "Permitir";
    }

    /**
     * The JSON key, the field name and the fallback are all "no".
     */
    public String getNo() {
        if (no != null && !no.isEmpty()) {
            return no;
        }
        return "No";
    }

    /**
     * English question fallback. getInstall_external_player reads another key and falls back to
     * Spanish.
     */
    public String getWant_external_player() {
        if (want_external_player != null && !want_external_player.isEmpty()) {
            return want_external_player;
        }
        return "Do you want to install external player?";
    }

    public String getInstall_external_player() {
        if (install_external_player != null && !install_external_player.isEmpty()) {
            return install_external_player;
        }
        return "Instalar reproductor externo";
    }

    public String getPut_m3u_link() {
        if (put_m3u_link != null && !put_m3u_link.isEmpty()) {
            return put_m3u_link;
        }
        return "Please put m3u url.";
    }

    public String getInvalid_url() {
        if (invalid_url != null && !invalid_url.isEmpty()) {
            return invalid_url;
        }
        return "URL invalida";
    }

    public String getLatest() {
        if (latest != null && !latest.isEmpty()) {
            return latest;
        }
        return "El último";
    }

    public String getSeason() {
        if (season != null && !season.isEmpty()) {
            return season;
        }
        return "Temporada";
    }

    public String getTrailer() {
        if (trailer != null && !trailer.isEmpty()) {
            return trailer;
        }
        return "Trailer";
    }

    /**
     * The fallback "Director:" ends with a colon and no trailing space. The rating, cast, length
     * and age getters follow the same pattern.
     */
    public String getDirector() {
        if (director != null && !director.isEmpty()) {
            return director;
        }
        return "Director:";
    }

    /**
     * Falls back to lower-case "calificacion:", while the other colon labels beside it start with
     * a capital.
     */
    public String getRating() {
        if (rating != null && !rating.isEmpty()) {
            return rating;
        }
        return "calificacion:";
    }

    public String getCast() {
        if (cast != null && !cast.isEmpty()) {
            return cast;
        }
        return "Elenco:";
    }

    /**
     * The key "length" is display text. The getter returns a String caption, not a number.
     */
    public String getLength() {
        if (length != null && !length.isEmpty()) {
            return length;
        }
        return "Longitud:";
    }

    public String getPut_username() {
        if (put_username != null && !put_username.isEmpty()) {
            return put_username;
        }
        return "Please put username.";
    }

    public String getPut_password() {
        if (put_password != null && !put_password.isEmpty()) {
            return put_password;
        }
        return "Introduzca la contraseña.";
    }

    /**
     * Reads str_protected, which Gson fills from the keyword-named key "protected".
     */
    public String getStr_protected() {
        if (str_protected != null && !str_protected.isEmpty()) {
            return str_protected;
        }
        return "Protected";
    }

    public String getWatch_trailer() {
        if (watch_trailer != null && !watch_trailer.isEmpty()) {
            return watch_trailer;
        }
        return "Ver tráiler";
    }

    public String getWatch_season() {
        if (watch_season != null && !watch_season.isEmpty()) {
            return watch_season;
        }
        return "Ver temporada";
    }


    public String getTo_add_manage() {
        if (to_add_manage != null && !to_add_manage.isEmpty()) {
            return to_add_manage;
        }
        return "To add/manage the playlists, use following values on website.";
    }

    /**
     * getNo_playlist and getNo_playlist_description read separate keys, and their fallbacks differ
     * only in capitalisation, "Sin playlist." and "sin playlist.".
     */
    public String getNo_playlist() {
        if (no_playlist != null && !no_playlist.isEmpty()) {
            return no_playlist;
        }
        return "Sin playlist.";
    }

    public String getNo_playlist_description() {
        if (no_playlist_description != null && !no_playlist_description.isEmpty()) {
            return no_playlist_description;
        }
        return "sin playlist.";
    }

    public String getNo_channels() {
        if (no_channels != null && !no_channels.isEmpty()) {
            return no_channels;
        }
        return "No hay canales.";
    }

    public String getNo_series() {
        if (no_series != null && !no_series.isEmpty()) {
            return no_series;
        }
        return "No hay series.";
    }

    public String getNo_movies() {
        if (no_movies != null && !no_movies.isEmpty()) {
            return no_movies;
        }
        return "No hay películas.";
    }

    /**
     * Falls back to a sentence ending in "..". getNo_recently_movies ends in a single period.
     */
    public String getNo_recently_channels() {
        if (no_recently_channels != null && !no_recently_channels.isEmpty()) {
            return no_recently_channels;
        }
        return "No hay canales vistos recientemente..";
    }

    public String getNo_recently_movies() {
        if (no_recently_movies != null && !no_recently_movies.isEmpty()) {
            return no_recently_movies;
        }
        return "No hay películas vistas recientemente.";
    }

    public String getNo_recently_series() {
        if (no_recently_series != null && !no_recently_series.isEmpty()) {
            return no_recently_series;
        }
        return "No hay series vistas recientemente..";
    }

    public String getNo_audio() {
        if (no_audio != null && !no_audio.isEmpty()) {
            return no_audio;
        }
        return "No hay pistas de audio";
    }

    public String getNo_subtitle() {
        if (no_subtitle != null && !no_subtitle.isEmpty()) {
            return no_subtitle;
        }
        return "Sin subtitulos";
    }

    public String getAdd_correct_alert() {
        if (add_correct_alert != null && !add_correct_alert.isEmpty()) {
            return add_correct_alert;
        }
        return "Please add correct m3u playlist";
    }

    public String getSearch_by_title() {
        if (search_by_title != null && !search_by_title.isEmpty()) {
            return search_by_title;
        }
        return "Buscar por titulo";
    }

    /**
     * The longest Spanish fallback. It starts with "¡" and is returned with its punctuation as
     * written.
     */
    public String getCheck_internet() {
        if (check_internet != null && !check_internet.isEmpty()) {
            return check_internet;
        }
        return "¡Error de red! Por favor, compruebe su conexión a internet e inténtelo de nuevo..";
    }

    public String getRecent_channels_removed() {
        if (recent_channels_removed != null && !recent_channels_removed.isEmpty()) {
            return recent_channels_removed;
        }
        return "Canales recientes eliminasdos con éxito..";
    }

    public String getHide_vod_category() {
        if (hide_vod_category != null && !hide_vod_category.isEmpty()) {
            return hide_vod_category;
        }
        return "Ocultar categorías de Vod";
    }

    public String getHide_series_category() {
        if (hide_series_category != null && !hide_series_category.isEmpty()) {
            return hide_series_category;
        }
        return "Ocultar categorías de la serie";
    }

    /**
     * Falls back to "Selecciona las categorías que deseas ocultar". The hide_live, hide_vod and
     * hide_series captions are separate keys.
     */
    public String getSelect_categories_you_want_to_hide() {
        if (select_categories_you_want_to_hide != null && !select_categories_you_want_to_hide.isEmpty()) {
            return select_categories_you_want_to_hide;
        }
        return "Selecciona las categorías que deseas ocultar";
    }

    public String getSettings() {
        if (settings != null && !settings.isEmpty()) {
            return settings;
        }
        return "Ajustes";
    }

    public String getConnect() {
        if (connect != null && !connect.isEmpty()) {
            return connect;
        }
        return "Conectar";
    }

    public String getNo_episode() {
        if (no_episode != null && !no_episode.isEmpty()) {
            return no_episode;
        }
        return "Sin episodios";
    }

    /**
     * Text only. The fallback "Su suscripción está vigente" is fixed and not computed from
     * expire_date or any other field.
     */
    public String getSub_remaining() {
        if (sub_remaining != null && !sub_remaining.isEmpty()) {
            return sub_remaining;
        }
        return "Su suscripción está vigente";
    }

    public String getChannel_locked() {
        if (channel_locked != null && !channel_locked.isEmpty()) {
            return channel_locked;
        }
        return "Bloqueado correctamente.";
    }

    public String getChange_theme() {
        if (change_theme != null && !change_theme.isEmpty()) {
            return change_theme;
        }
        return "Cambiar Tema";
    }

    public String getSelect_theme() {
        if (select_theme != null && !select_theme.isEmpty()) {
            return select_theme;
        }
        return "Tema";
    }

    /**
     * The method body has a blank first line but follows the same rule. Fallback "Mas Recientes".
     */
    public String getLive_sort() {

        if (live_sort != null && !live_sort.isEmpty()) {
            return live_sort;
        }
        return "Mas Recientes";
    }

    public String getNo_result() {
        if (no_result != null && !no_result.isEmpty()) {
            return no_result;
        }
        return "Sin resultados.";
    }

    /**
     * The key "lock" falls back to "canales bloqueados". The empty-list text comes from
     * str_no_lock_channels.
     */
    public String getLock() {
        if (lock != null && !lock.isEmpty()) {
            return lock;
        }
        return "canales bloqueados";
    }

    /**
     * Message for an empty confirm-password field. The class returns the text and compares no
     * passwords.
     */
    public String getConfirm_pass_cant_empty() {
        if (confirm_pass_cant_empty != null && !confirm_pass_cant_empty.isEmpty()) {
            return confirm_pass_cant_empty;
        }
        return "El campo Confirmar contraseña no puede estar vacío.!";

    }

    public String getConfirm_pass_not_matched() {
        if (confirm_pass_not_matched != null && !confirm_pass_not_matched.isEmpty()) {
            return confirm_pass_not_matched;
        }
        return "contraseña no coincide.!";

    }

    public String getPut_pin_code() {
        if (put_pin_code != null && !put_pin_code.isEmpty()) {
            return put_pin_code;
        }
        return "ingresa tu contraseña.";

    }

    /**
     * Reads the key "movies". getMovie reads "movie_info", and both fall back to "Peliculas".
     */
    public String getMovies() {
        if (movies != null && !movies.isEmpty()) {
            return movies;
        }
        return "Peliculas";
    }

    public String getNo_trailer() {
        if (no_trailer != null && !no_trailer.isEmpty()) {
            return no_trailer;
        }
        return "sin trailer";
    }

    public String getPortal_loaded_successfully() {
        if (portal_loaded_successfully != null && !portal_loaded_successfully.isEmpty()) {
            return portal_loaded_successfully;
        }
        return "Portal is reloaded successfully.";
    }

    /**
     * English fallback. The key name begins with "str_", like several others, and the annotation
     * binds it exactly.
     */
    public String getStr_playlist_uploaded_successfully() {
        if (str_playlist_uploaded_successfully != null && !str_playlist_uploaded_successfully.isEmpty()) {
            return str_playlist_uploaded_successfully;
        }
        return "Playlist is uploaded successfully.";
    }

    public String getTo_continue() {
        if (to_continue != null && !to_continue.isEmpty()) {
            return to_continue;
        }
        return "To continue the app, please pay";
    }

    public String getFind_movie() {
        if (find_movie != null && !find_movie.isEmpty()) {
            return find_movie;
        }
        return "Find Movie";
    }

    public String getTime_format() {
        if (time_format != null && !time_format.isEmpty()) {
            return time_format;
        }
        return "formato de tiempo";
    }

    public String getAge() {
        if (age != null && !age.isEmpty()) {
            return age;
        }
        return "Edad:";
    }

    /**
     * The fourth and last getter with an empty fallback, so a missing "playback_description" gives
     * "".
     */
    public String getPlayback_description() {
        if (playback_description != null && !playback_description.isEmpty()) {
            return playback_description;
        }
        return "";

    }

    public String getExternal_player() {
        if (external_player != null && !external_player.isEmpty()) {
            return external_player;
        }
        return "Reproductor";
    }

    /**
     * Falls back to "Key". The class treats device_key as a caption, not as a stored key value.
     */
    public String getDevice_key() {
        if (device_key != null && !device_key.isEmpty()) {
            return device_key;

        }
        return "Key";
    }

    public String getMac_activated() {
        if (mac_activated != null && !mac_activated.isEmpty()) {
            return mac_activated;

        }
        return "Tu MAC está activado.";
    }

    public String getCurrent_expired() {
        if (current_expired != null && !current_expired.isEmpty()) {
            return current_expired;

        }
        return "Current playlist expires:";
    }

    /**
     * The number of days appears only inside the fixed English fallback. No field or calculation
     * supplies it.
     */
    public String getStr_trial_description() {
        if (str_trial_description != null && !str_trial_description.isEmpty()) {
            return str_trial_description;

        }
        return "The application can be used free of charge for first 7 days.";
    }

    public String getSelect_device_type() {
        if (select_device_type != null && !select_device_type.isEmpty()) {
            return select_device_type;

        }
        return "Tipo de dispositivo";
    }

    public String getActivate_success() {
        if (activate_success != null && !activate_success.isEmpty()) {
            return activate_success;
        }
        return "Tu dispositivo se ha activado correctamente..";
    }

    /**
     * Falls back to "Continuar viendo", the same text as getResume_to_watch.
     */
    public String getRecently_viewed() {
        if (recently_viewed != null && !recently_viewed.isEmpty()) {
            return recently_viewed;
        }
        return "Continuar viendo";
    }

    /**
     * Returns a technical label. The fallback is fixed English text, and nothing in this class
     * uses it to choose a connection type.
     */
    public String getXtreme_codes() {
        if (xtreme_codes != null && !xtreme_codes.isEmpty()) {
            return xtreme_codes;
        }
        return "Xtream-Codes-Api";
    }

    public String getAccount_expired() {
        if (account_expired != null && !account_expired.isEmpty()) {
            return account_expired;
        }
        return "La cuenta ha caducado.";
    }

    /**
     * Falls back to "Actualizaciones automáticas al iniciar", the third auto-update caption.
     */
    public String getAuto_update_everytime() {
        if (auto_update_everytime != null && !auto_update_everytime.isEmpty()) {
            return auto_update_everytime;
        }
        return "Actualizaciones automáticas al iniciar";
    }

    public String getAutomatic() {
        if (automatic != null && !automatic.isEmpty()) {
            return automatic;
        }
        return "Automatico";
    }

    public String getCant_add_this_movie() {
        if (cant_add_this_movie != null && !cant_add_this_movie.isEmpty()) {
            return cant_add_this_movie;
        }
        return "No puedes añadir esta película a tus favoritos..";
    }

    public String getCatch_up() {
        if (catch_up != null && !catch_up.isEmpty()) {
            return catch_up;
        }
        return "Re-play";
    }

    /**
     * Named in camel case, unlike most getters, but reads the change_layout field, bound to the
     * key "change_layout".
     */
    public String getChangeLayout() {
        if (change_layout != null && !change_layout.isEmpty()) {
            return change_layout;
        }
        return "Cambiar diseño";
    }

    public String getChange_language() {
        if (change_language != null && !change_language.isEmpty()) {
            return change_language;
        }
        return "Idioma";
    }

    public String getClear_all() {
        if (clear_all != null && !clear_all.isEmpty()) {
            return clear_all;
        }
        return "Desmarcar todo";
    }

    /**
     * The three clearing prompts for channels, movies and series come from three keys. Their
     * fallbacks end in "..", ".", and ".." respectively.
     */
    public String getClear_channel_header() {
        if (clear_channel_header != null && !clear_channel_header.isEmpty()) {
            return clear_channel_header;
        }
        return "Marca los canales que desea borrar..";
    }

    public String getClear_history_channels() {
        if (clear_history_channels != null && !clear_history_channels.isEmpty()) {
            return clear_history_channels;
        }
        return "Borrar historial de canales";
    }

    public String getClear_history_movies() {
        if (clear_history_movies != null && !clear_history_movies.isEmpty()) {
            return clear_history_movies;
        }
        return "Borrar historial de películas";
    }

    public String getClear_history_series() {
        if (clear_history_series != null && !clear_history_series.isEmpty()) {
            return clear_history_series;
        }
        return "Borrar historial de series";
    }

    public String getClear_movie_header() {
        if (clear_movie_header != null && !clear_movie_header.isEmpty()) {
            return clear_movie_header;
        }
        return "Marca las películas que desea borrar.";
    }

    public String getClear_series_header() {
        if (clear_series_header != null && !clear_series_header.isEmpty()) {
            return clear_series_header;
        }
        return "Marca las series que desea borrar..";
    }

    public String getDays() {
        if (days != null && !days.isEmpty()) {
            return days;
        }
        return "Dias";
    }

    /**
     * Reads default_resolution, filled from the keyword key "default". Falls back to "Resolución
     * predeterminada".
     */
    public String getDefault_resolution() {
        if (default_resolution != null && !default_resolution.isEmpty()) {
            return default_resolution;
        }
        return "Resolución predeterminada";
    }

    /**
     * getFill_screen and getFit_screen read separate keys, falling back to "Pantalla completa" and
     * "Ajustar pantalla".
     */
    public String getFill_screen() {
        if (fill_screen != null && !fill_screen.isEmpty()) {
            return fill_screen;
        }
        return "Pantalla completa";
    }

    public String getFit_screen() {
        if (fit_screen != null && !fit_screen.isEmpty()) {
            return fit_screen;
        }
        return "Ajustar pantalla";
    }

    public String getGrid_layout() {
        if (grid_layout != null && !grid_layout.isEmpty()) {
            return grid_layout;
        }
        return "Diseño de cuadrícula";
    }

    public String getHide_clock() {
        if (hide_clock != null && !hide_clock.isEmpty()) {
            return hide_clock;
        }
        return "Ocultar reloj";
    }

    public String getHome() {
        if (home != null && !home.isEmpty()) {
            return home;
        }
        return "Inicio";
    }

    public String getList_layout() {
        if (list_layout != null && !list_layout.isEmpty()) {
            return list_layout;
        }
        return "Diseño de lista";
    }

    public String getLive() {
        if (live != null && !live.isEmpty()) {
            return live;
        }
        return "Tv en vivo";
    }

    public String getLive_stream_format() {
        if (live_stream_format != null && !live_stream_format.isEmpty()) {
            return live_stream_format;
        }
        return "Formato de transmisión en vivo";
    }

    /**
     * One of two player-name getters, whose fallbacks are product names written in English.
     */
    public String getMx_player() {
        if (mx_player != null && !mx_player.isEmpty()) {
            return mx_player;
        }
        return "MX player";
    }

    /**
     * Reads the field net_pass and falls back to "Nueva contraseña".
     */
    public String getNet_pass() {
        if (net_pass != null && !net_pass.isEmpty()) {
            return net_pass;
        }
        return "Nueva contraseña";
    }

    public String getNew_pass_cant_empty() {
        if (new_pass_cant_empty != null && !new_pass_cant_empty.isEmpty()) {
            return new_pass_cant_empty;
        }
        return "La nueva contraseña no puede estar vacía!";
    }

    /**
     * The minimum length of 4 appears only in this fallback text. This class enforces no password
     * length.
     */
    public String getNew_pass_length() {
        if (new_pass_length != null && !new_pass_length.isEmpty()) {
            return new_pass_length;
        }
        return "La contraseña debe tener almenos 4 caracteres.!";
    }

    public String getNew_software_update_available() {
        if (new_software_update_available != null && !new_software_update_available.isEmpty()) {
            return new_software_update_available;
        }
        return "Nueva Actualizacion disponible.";
    }

    public String getNext_channel() {
        if (next_channel != null && !next_channel.isEmpty()) {
            return next_channel;
        }
        return "siguiente canal";
    }

    public String getNo_epg_avaliable() {
        if (no_epg_avaliable != null && !no_epg_avaliable.isEmpty()) {
            return no_epg_avaliable;
        }
        return "No hay EPG disponible.";
    }

    public String getNo_information() {
        if (no_information != null && !no_information.isEmpty()) {
            return no_information;
        }
        return "Sin informacion";
    }

    public String getOpen_website() {
        if (open_website != null && !open_website.isEmpty()) {
            return open_website;
        }
        return "Abrir sitio web";
    }

    public String getParent_pass_changed() {
        if (parent_pass_changed != null && !parent_pass_changed.isEmpty()) {
            return parent_pass_changed;
        }
        return "Contraseña control parental actualizada con exito.";
    }

    public String getPrevious_channel() {
        if (previous_channel != null && !previous_channel.isEmpty()) {
            return previous_channel;
        }
        return "canal anterior";
    }

    /**
     * Falls back to "Actualizar playlist", the same as getStr_update_playlist, although the keys
     * differ.
     */
    public String getRefresh_playlist() {
        if (refresh_playlist != null && !refresh_playlist.isEmpty()) {
            return refresh_playlist;
        }
        return "Actualizar playlist";
    }

    public String getReload_portal() {
        if (reload_portal != null && !reload_portal.isEmpty()) {
            return reload_portal;
        }
        return "Actualizar";
    }

    public String getRequest_download() {
        if (request_download != null && !request_download.isEmpty()) {
            return request_download;
        }
        return "Descargando la última versión.";
    }

    public String getResume() {
        if (resume != null && !resume.isEmpty()) {
            return resume;
        }
        return "Reanudar";
    }

    /**
     * Reads the field bound to the key spelled resume_plyaback_from_ast_position. Its fallback
     * "Reanudar." is getResume's "Reanudar" plus a period.
     */
    public String getResume_plyaback_from_ast_position() {
        if (resume_plyaback_from_ast_position != null && !resume_plyaback_from_ast_position.isEmpty()) {
            return resume_plyaback_from_ast_position;
        }
        return "Reanudar.";
    }

    /**
     * The fallback matches getRecently_viewed's "Continuar viendo", so with no JSON the two
     * captions are the same.
     */
    public String getResume_to_watch() {
        if (resume_to_watch != null && !resume_to_watch.isEmpty()) {
            return resume_to_watch;
        }
        return "Continuar viendo";
    }

    public String getSee_all() {
        if (see_all != null && !see_all.isEmpty()) {
            return see_all;
        }
        return "Ver todo";
    }

    public String getSelect_all() {
        if (select_all != null && !select_all.isEmpty()) {
            return select_all;
        }
        return "Seleccionar todo";
    }

    public String getShow_clock() {
        if (show_clock != null && !show_clock.isEmpty()) {
            return show_clock;
        }
        return "Mostrar reloj";
    }

    public String getStop_playback() {
        if (stop_playback != null && !stop_playback.isEmpty()) {
            return stop_playback;
        }
        return "Salir de reproduccion";
    }

    public String getStr_edit_playlist() {
        if (str_edit_playlist != null && !str_edit_playlist.isEmpty()) {
            return str_edit_playlist;
        }
        return "Editar Playlist";
    }

    public String getStr_no_lock_channels() {
        if (str_no_lock_channels != null && !str_no_lock_channels.isEmpty()) {
            return str_no_lock_channels;
        }
        return "No hay canales de bloqueo.";
    }

    /**
     * The key is "str_restart", but the fallback is lower-case "reanudar", near getResume's
     * "Reanudar".
     */
    public String getStr_restart() {
        if (str_restart != null && !str_restart.isEmpty()) {
            return str_restart;
        }
        return "reanudar";
    }

    public String getStr_search_category() {
        if (str_search_category != null && !str_search_category.isEmpty()) {
            return str_search_category;
        }
        return "Buscar Categoria";
    }

    public String getStr_search_channels() {
        if (str_search_channels != null && !str_search_channels.isEmpty()) {
            return str_search_channels;
        }
        return "Buscar canal";
    }

    /**
     * Same fallback as getRefresh_playlist. getReload differs by its capital P.
     */
    public String getStr_update_playlist() {
        if (str_update_playlist != null && !str_update_playlist.isEmpty()) {
            return str_update_playlist;
        }
        return "Actualizar playlist";
    }

    /**
     * English fallback "Update Failed.", next to the Spanish texts for the other update keys.
     */
    public String getUpdate_failed() {
        if (update_failed != null && !update_failed.isEmpty()) {
            return update_failed;
        }
        return "Update Failed.";
    }

    /**
     * The last getter, with the same null-or-empty rule. Its fallback is the second English
     * product-name caption.
     */
    public String getVlc_player() {
        if (vlc_player != null && !vlc_player.isEmpty()) {
            return vlc_player;
        }
        return "VLC player";
    }

}
