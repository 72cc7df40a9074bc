/*
 * Reads a player's tracks only through reflection, turns them into display entries, and later
 * applies a chosen entry back to the player. list() puts a Default entry first and names each
 * track from its label, its Spanish language name or a numbered fallback. It records in the shared
 * weak map where each entry came from. select() looks the entry up in that map, finds its track
 * again among the player's current tracks, and replaces that type's overrides with one
 * TrackSelectionOverride; a null subtitle choice disables text tracks instead. Subtitle changes
 * made by select() are mirrored into the "subtitle_enable" preference.
 */
package lpc.vlc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Catálogo de pistas de audio y subtítulos del reproductor Media3, accedido por reflexión.
 * Los tipos de pista son los de Media3: 1 = audio, 3 = texto.
 */
public final class TrackCatalog {

    /**
     * Keyed by the entry objects that list() returns, so select() can recover each entry's origin;
     * weak keys let a mapping be dropped once its entry is no longer referenced elsewhere.
     */
    private static final Map<Object, Choice> choices =
            Collections.synchronizedMap(new WeakHashMap<Object, Choice>());

    /**
     * Snapshot of where an entry came from: its player, the Media3 track group, the track type,
     * the index inside that group and the format id.
     */
    private static final class Choice {
        final Object player;
        final Object group;
        final int type;
        final int index;
        final String id;
        Choice(Object player, Object group, int type, int index, String id) {
            this.player = player;
            this.group = group;
            this.type = type;
            this.index = index;
            this.id = id;
        }
    }

    /**
     * Scans public methods, inherited ones included, for the name and argument count, and tries
     * each match in turn. An IllegalArgumentException from mismatched parameter types moves on to
     * the next overload, while exceptions thrown inside the target still propagate. Boxed
     * arguments are unboxed by invoke, so an Integer index reaches an int parameter.
     */
    private static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != args.length) continue;
            try {
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (IllegalArgumentException ignored) {
                // Prueba otra sobrecarga con la misma aridad.
            }
        }
        throw new NoSuchMethodException(name);
    }
    /**
     * Only public fields, inherited ones included, are found by getField.
     */
    private static Object readField(Object target, String name) throws Exception {
        return target.getClass().getField(name).get(target);
    }
    private static String readString(Object target, String name) throws Exception {
        return (String) readField(target, name);
    }

    /**
     * Null, blank, "und" and "unknown" (trimmed, any case) all count as missing.
     */
    private static boolean isKnown(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("und")
                && !value.trim().equalsIgnoreCase("unknown");
    }

    /**
     * Precedence is label, then language, then number. A generic label such as "Track 2" or "pista
     * 3" is discarded. An underscore code such as "pt_BR" becomes "pt-BR" before parsing, because
     * language tags use hyphens. With nothing usable, type 3 and index 2 give "Subtítulo 2".
     */
    private static String displayTitle(String language, String rawLabel, int type, int index) {
        String label = isKnown(rawLabel) ? rawLabel.trim() : "";
        if (label.matches("(?i)(track|pista)\\s*\\d+")) label = "";
        if (!label.isEmpty()) return label;
        if (isKnown(language)) {
            String code = language.replace('_', '-');
            String name = Locale.forLanguageTag(code).getDisplayLanguage(new Locale("es"));
            if (isKnown(name)) return name;
        }
        return (type == 3 ? "Subtítulo " : "Audio ") + index;
    }

    /** Construye la lista de pistas del tipo dado. El índice 0 es “Default”. */
    public static ArrayList<Object> list(Object player, int type) {
        // Only audio and text are supported; any other type returns null rather than an empty
        // list.
        if (type != 1 && type != 3) return null;
        try {
            Class<?> itemClass = Class.forName("obnefen.fourk.models.TrackInfoObj");
            Constructor<?> ctor = itemClass.getConstructor(String.class, String.class, String.class);
            ArrayList<Object> result = new ArrayList<Object>();
            // The Default entry is never registered in choices.
            result.add(ctor.newInstance("default", "Default", "Default"));
            // Counts repeated titles so that duplicates get a suffix: a second "Español" becomes
            // "Español · 2" and a third becomes "Español · 3".
            Map<String, Integer> seen = new HashMap<String, Integer>();
            // Runs across all matching groups, so fallback numbers continue between groups: groups
            // of two and one audio tracks give Audio 1, 2 and 3.
            int visible = 0;
            Object tracks = invokeMethod(player, "getCurrentTracks");
            Iterable<?> groups = (Iterable<?>) invokeMethod(tracks, "getGroups");
            for (Object group : groups) {
                if (((Number) invokeMethod(group, "getType")).intValue() != type) continue;
                Object trackGroup = invokeMethod(group, "getMediaTrackGroup");
                int length = ((Number) readField(group, "length")).intValue();
                for (int index = 0; index < length; index++) {
                    Object format = invokeMethod(group, "getTrackFormat", index);
                    String lang = readString(format, "language");
                    String label = readString(format, "label");
                    String id = readString(format, "id");
                    visible++;
                    String title = displayTitle(lang, label, type, visible);
                    int dup = seen.containsKey(title) ? seen.get(title) + 1 : 1;
                    seen.put(title, dup);
                    if (dup > 1) title = title + " · " + dup;
                    // The entry keeps the raw label as its third value, while the second value is
                    // the disambiguated title.
                    Object entry = ctor.newInstance(lang, title, label);
                    choices.put(entry, new Choice(player, trackGroup, type, index, id));
                    result.add(entry);
                }
            }
            return result;
        } catch (Throwable error) {
            logWarning("No se pudo construir la lista de pistas", error);
            return null;
        }
    }

    public static boolean select(Object player, Object item, int type, Context context) {
        // A null subtitle choice clears text overrides, disables the text type and stores
        // subtitle_enable false; it returns true even when the reflection fails and is only
        // logged.
        if (item == null && type == 3) {
            try {
                Object params = invokeMethod(player, "getTrackSelectionParameters");
                Object builder = invokeMethod(params, "buildUpon");
                invokeMethod(builder, "clearOverridesOfType", type);
                invokeMethod(builder, "setTrackTypeDisabled", type, true);
                invokeMethod(player, "setTrackSelectionParameters", invokeMethod(builder, "build"));
                if (context != null) {
                    context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
                            .edit().putBoolean("subtitle_enable", false).apply();
                }
            } catch (Throwable error) {
                logWarning("No se pudieron desactivar los subtítulos", error);
            }
            return true;
        }
        Choice choice = choices.get(item);
        // False only means the item is unknown to the catalog; every other path returns true,
        // including a skipped or failed selection.
        if (choice == null) return false;
        // Entries from another player or another track type are ignored without changing anything.
        if (choice.player != player || choice.type != type) return true;
        try {
            // Tracks are read again because they may have changed since list() built the entries.
            Object tracks = invokeMethod(player, "getCurrentTracks");
            Iterable<?> groups = (Iterable<?>) invokeMethod(tracks, "getGroups");
            Object selectedGroup = null;
            int selectedTrack = -1;
            int matches = 0;
            for (Object group : groups) {
                if (((Number) invokeMethod(group, "getType")).intValue() != type) continue;
                Object trackGroup = invokeMethod(group, "getMediaTrackGroup");
                int length = ((Number) readField(group, "length")).intValue();
                // An equal group with the index still in range wins at once and resets the count
                // to one, even after id matches were counted in earlier groups.
                if (trackGroup.equals(choice.group) && choice.index < length) {
                    selectedGroup = trackGroup;
                    selectedTrack = choice.index;
                    matches = 1;
                    break;
                }
                // The format id fallback runs only for a usable id and counts every hit across all
                // groups.
                if (!isKnown(choice.id)) continue;
                for (int index = 0; index < length; index++) {
                    Object format = invokeMethod(group, "getTrackFormat", index);
                    if (choice.id.equals(readString(format, "id"))) {
                        selectedGroup = trackGroup;
                        selectedTrack = index;
                        matches++;
                    }
                }
            }
            // Zero or several id matches leave the selection unchanged and tell the user to reopen
            // the picker.
            if (matches != 1) {
                logWarning("Las pistas cambiaron; vuelve a abrir el selector", null);
                if (context != null) {
                    Toast.makeText(context, "Las pistas cambiaron. Abre de nuevo los subtítulos.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            Object params = invokeMethod(player, "getTrackSelectionParameters");
            Object builder = invokeMethod(params, "buildUpon");
            // Clearing that type's overrides first leaves the new override as the only one, and
            // the type is re-enabled in case a null choice had disabled it.
            invokeMethod(builder, "clearOverridesOfType", type);
            invokeMethod(builder, "setTrackTypeDisabled", type, false);
            Object override = Class.forName("androidx.media3.common.TrackSelectionOverride")
                    .getConstructor(Class.forName("androidx.media3.common.TrackGroup"), int.class)
                    .newInstance(selectedGroup, selectedTrack);
            invokeMethod(builder, "setOverrideForType", override);
            invokeMethod(player, "setTrackSelectionParameters", invokeMethod(builder, "build"));
            // Only text selections update subtitle_enable; audio selections leave it unchanged.
            if (type == 3 && context != null) {
                context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
                        .edit().putBoolean("subtitle_enable", true).apply();
            }
        } catch (Throwable error) {
            logWarning("No se pudo seleccionar la pista", error);
        }
        return true;
    }

    /** Extrae el índice de un identificador {@code vlc-<type>-<índice>}; null si no coincide o es negativo. */
    public static Integer vlcId(String value, int type) {
        // Example: "vlc-3-2" with type 3 gives 2. "vlc-1-2" with type 3 fails the prefix.
        // "vlc-3--1" parses to -1 and gives null. An out-of-int value throws NumberFormatException
        // and gives null.
        String prefix = "vlc-" + type + "-";
        if (value == null || !value.startsWith(prefix)) return null;
        try {
            int parsed = Integer.parseInt(value.substring(prefix.length()));
            return parsed >= 0 ? parsed : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /** Registra un aviso sin fallar si el registro no está disponible. */
    private static void logWarning(String message, Throwable error) {
        // A null error is accepted, as in the changed-tracks warning.
        try { Log.w("LpcTracks", message, error); }
        catch (Throwable ignored) { }
    }
}
