/*
 * Maps a label to its variable constant; since SYANPU is the only constant, getEV returns SYANPU
 * for every non-null string and logs when the label does not match.
 */
package isy.ogn.escape6.mld;

import android.util.Log;

public enum ENUM_VARIABLE{
	SYANPU{public String getName(){return "シャンプー";}};

	
	public abstract String getName();
	
	public static ENUM_VARIABLE getEV(String str){
    	for (int i = 0; i < values().length; i++) {
    		if(str.equals(values()[i].getName())){
    			return ENUM_VARIABLE.values()[i];
    		}
		}
    	Log.d("ae:ENUM_VARIABLE", "/////////// not exist "+str+" /////////////");
    	return SYANPU;
    }
	
	
}
