/*
 * Named sound effects, each mapping to a string name through getName. getSE does the reverse
 * lookup from a name string back to its constant.
 */
package miroTo;

import android.util.Log;

public enum SOUNDS{

    MAME{
        @Override
        public String getName() {
            return "mame";
        }
    }, QUIZBT {
        @Override
        public String getName() {
            return "quizbt";
        }
    },    DOORCLOSE {
        @Override
        public String getName() {
            return "doorClose";
        }
    },   DOOROPEN {
        @Override
        public String getName() {
            return "doorOpen";
        }
    },    PRESS {
        @Override
        public String getName() {
            return "press";
        }
    },    ITEMGET{
        @Override
        public String getName() {
            return "itemget";
        }
    },    ACTMENT{

        @Override
        public String getName() {
            return "actment";
        }
    },    DECIDE{

        @Override
        public String getName() {
            return "decide";
        }
    },    CANCEL{

        @Override
        public String getName() {
            return "cancel";
        }
    },    CUR   {

        @Override
        public String getName() {
            return "cur";
        }
    },    PON   {

        @Override
        public String getName() {
            return "pon";
        }
    },    DISCOVER{

        @Override
        public String getName() {
            return "discover";
        }
    },    KUMIAWASE{

        @Override
        public String getName() {
            return "kumiawase";
        }
    },    WARP{

        @Override
        public String getName() {
            return "warp";
        }
    },    SOULSET{
        @Override
        public String getName() {
            return "soulset";
        }
    },DO{
        @Override
        public String getName() {
            return "do";
        }
    },    DOUP{
        @Override
        public String getName() {
            return "doUp";
        }
    }, 	DODOWN{
        @Override
        public String getName() {
            return "doDown";
        }
    },	PHONE{
        @Override
        public String getName() {
            return "phone";
        }
    };

    /**
     * Each constant returns a fixed name. The match is case-sensitive: "doorOpen" finds DOOROPEN,
     * but "dooropen" does not.
     */
    public abstract String getName();

    /**
     * Scans the constants in declaration order and returns the first one whose name matches. When
     * none matches it logs and returns null, so callers must handle null; a null sname throws
     * NullPointerException.
     */
    public static SOUNDS getSE(String sname) {
        // values() returns a new array on each call, so this loop allocates copies while it scans.
        for (int i = 0;i < SOUNDS.values().length;i++) {
            if (sname.equals(SOUNDS.values()[i].getName())) {
                return SOUNDS.values()[i];
            }
        }
        Log.d("ae:SOUNDS", "/////////// not exist sound "+sname+" /////////////");
        return null;
    }


}
