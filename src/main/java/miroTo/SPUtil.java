/*
 * Singleton over the private SharedPreferences file "SPRDATA". load_all copies every saved key
 * into a PlayerData, using a default for each missing key. save_common writes one key whose type
 * is picked from the value's boxed class. The preferences object and its editor are static and
 * created by the first getInstance call. save_common applies writes asynchronously, while
 * save_intadc and reset commit synchronously.
 */
package miroTo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import isy.ogn.escape6.mld.GameData;
import isy.ogn.escape6.mld.PlayerData;

public class SPUtil {//save player data util
    /**
     * Set only in the constructor; the context from the first getInstance call is the one used.
     */
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static SPUtil instance;
    int dummy = 0;


    /**
     * Synchronized so that the loading thread and the UI thread cannot create two instances.
     */
    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    private SPUtil(Context context) {
        settings = context.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    /**
     * Dispatches on the exact runtime class, so primitives arrive autoboxed, for example an int as
     * Integer. Any other type, such as Double, is logged and not stored; a null value throws at
     * getClass.
     */
    public void save_common(Object o, String name) {
        if (o.getClass() == Integer.class) {
            editor.putInt(name, (Integer) o);
        } else if (o.getClass() == Float.class) {
            editor.putFloat(name, (Float) o);
        } else if (o.getClass() == Boolean.class) {
            editor.putBoolean(name, (Boolean) o);
        } else if (o.getClass() == Long.class) {
            editor.putLong(name, (Long) o);
        } else if (o.getClass() == String.class) {
            editor.putString(name, (String) o);
        } else {
            Log.d("ae", "/////ERROR!!!//////\nCant save this type:" + o.getClass());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Only the interstitial counter is saved here.
     */
    public void save_all(PlayerData pd) {
        save_intadc(pd);
    }

    public void checkAll() {
        Log.d("ae", "sps:" + settings.getAll().size());
        for (Map.Entry<String, ?> o : settings.getAll().entrySet()) {
            Log.d("ae", o.getKey() + " => " + o.getValue());
        }
    }

    /**
     * load_system runs first and sets onGame, which LoadingScene reads to pick the next scene.
     */
    public void load_all(PlayerData pd) {
        load_system(pd);
        load_intadc(pd);
        load_base(pd);
        load_game(pd);
        load_flag(pd);
        load_vars(pd);
        load_gotItem(pd);
        load_mame(pd);
        load_pocket(pd);
    }

    public void load_base(PlayerData pd) {
        String s = "isOpeningEnd";
        pd.isOpeningEnd = settings.getBoolean(s, false);
        s = "exMusicLoop";
        pd.exMusicLoop = settings.getBoolean(s, false);
    }
    /**
     * Reads the flag straight from preferences without touching PlayerData.
     */
    public boolean get_load_useHint(){
        String s = "useReward";
        return settings.getBoolean(s,false);
    }
    /**
     * Missing keys fall back to defaults, for example px falls back to 400.
     */
    public void load_game(PlayerData pd) {
        String s = "playtime";
        pd.playtime = settings.getInt(s, 0);
        s = "nowArea";
        pd.nowArea = settings.getInt(s, 0);
        s = "nowRoomName";
        pd.nowRoomName = settings.getString(s, "トイレ");
        s = "px";
        pd.px = settings.getInt(s, 400);
        s = "isData";
        pd.isData = settings.getBoolean(s,false);
        s = "useReward";
        pd.useReward = settings.getBoolean(s,false);
        s = "hintPoint";
        pd.hintPoint = settings.getInt(s,0);
        s = "playtime";
        pd.playtime = settings.getInt(s,0);

        // The array lengths in PlayerData set how many keys are read; a length of 3 reads
        // soul_room_0 to soul_room_2.
        for (int i = 0; i < pd.soul_room.length; i++) {
            s = "soul_room_" + i;
            pd.soul_room[i] = settings.getString(s, "");
            s = "soul_x_" + i;
            pd.soul_x[i] = settings.getInt(s, 0);
        }
    }

    public void load_pocket(PlayerData pd) {
        // Any missing slot defaults to an empty string.
        for (int i = 0; i < pd.pocket.length; i++) {
            String s = "pocket_" + i;
            pd.pocket[i] = settings.getString(s, "");
        }
    }

    public void load_mame(PlayerData pd) {
        // Reads two flags per index, mame_i and mame_hozon_i; it relies on mame_hozon being at
        // least as long as mame.
        for (int i = 0; i < pd.mame.length; i++) {
            String s = "mame_" + i;
            pd.mame[i] = settings.getBoolean(s, false);
            s = "mame_hozon_" + i;
            pd.mame_hozon[i] = settings.getBoolean(s, false);
        }
    }

    public void load_flag(PlayerData pd) {
        for (int i = 0; i < pd.flags.length; i++) {
            String s = "flags_" + i;
            pd.flags[i] = settings.getBoolean(s, false);
        }
    }

    public void load_vars(PlayerData pd) {
        for (int i = 0; i < pd.vars.length; i++) {
            String s = "vars_" + i;
            pd.vars[i] = settings.getInt(s, 0);
        }
    }

    public void load_gotItem(PlayerData pd) {
        for (int i = 0; i < pd.gotItem.length; i++) {
            String s = "gotItem_" + i;
            pd.gotItem[i] = settings.getBoolean(s, false);

        }
    }

    public void load_selEX(GameData gd) {

    }

    public void load_system(PlayerData pd) {
        String s = "vol_se";
        pd.vol_se = settings.getInt(s, 3);
        s = "vol_bgm";
        pd.vol_bgm = settings.getInt(s, 3);
        s = "onGame";
        pd.onGame = settings.getBoolean(s,false);
        s = "lastMain";
        pd.lastMain = settings.getBoolean(s,false);
    }


    /**
     * commit blocks until the value is written.
     */
    public void save_intadc(PlayerData pd) {
        String s = "intAD";
        editor.putInt(s, pd.intAD);
        editor.commit();
    }

    public void load_intadc(PlayerData pd) {
        String s = "intAD";
        pd.intAD = settings.getInt(s, 0);
    }

    public void load() {

    }


    public void reset() {
        // Wipes every key in SPRDATA synchronously. PlayerData objects already in memory keep
        // their values.
        editor.clear().commit();
    }

}
