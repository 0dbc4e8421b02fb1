/*
 * Defines the game's progress flags, each with a fixed Japanese label returned by getName, and
 * maps a label back to its constant. getEF scans values() in declaration order and returns the
 * first constant whose label equals the argument exactly. When nothing matches it logs the string
 * and returns BEGIN.
 */
package isy.ogn.escape6.mld;

import android.util.Log;

public enum ENUM_FLAGS{
	BEGIN{public String getName(){return "ゲーム開始";}}, 
	TOILETDOOROPEN{public String getName(){return "トイレドア開け";}}, 
	KAGIOTOSI{public String getName(){return "カギ落とし";}}, 
	TOILETMIRRORELEASE{public String getName(){return "鏡外し";}}, 
	PASS1DOOROPEN{public String getName(){return "廊下1ドア開け";}},
	EAKONACT{public String getName(){return "エアコン作動";}},
	LIVINGDOOROPEN{public String getName(){return "リビングドア開け";}},
	PHONEKEYOPEN{public String getName(){return "電話カギ開け";}},
	PASS3TOSOUKODOOROPEN{public String getName(){return "廊下3倉庫ドア開け";}},
	CALL1{public String getName(){return "電話1回目";}},
	CALL1END{public String getName(){return "電話終了1回目";}},
	CALL2{public String getName(){return "電話2回目";}},
	CALL2END{public String getName(){return "電話終了2回目";}},
	CALL3{public String getName(){return "電話3回目";}},
	CALL3END{public String getName(){return "電話終了3回目";}},
	KUGIITAHAGASI{public String getName(){return "釘板はがし";}},
	SINBUNHIMOKIRI{public String getName(){return "新聞紐切り";}},
	TVTURNON{public String getName(){return "テレビ付け";}},
	CLOTHESROOMOPENCHECK{public String getName(){return "衣裳部屋開き確認";}},
	HATCHOPEN{public String getName(){return "ハッチ開け";}},
	PASS3TANSOPEN{public String getName(){return "廊下3タンス開け";}},
	CALL4{public String getName(){return "電話4回目";}},
	CALL4END{public String getName(){return "電話終了4回目";}},
	QUIZ0FAILED{public String getName(){return "暗号0失敗";}},
	QUIZ1FAILED{public String getName(){return "暗号1失敗";}},
	QUIZ2FAILED{public String getName(){return "暗号2失敗";}},
	QUIZ3FAILED{public String getName(){return "暗号3失敗";}},
	QUIZ4FAILED{public String getName(){return "暗号4失敗";}},
	QUIZ5FAILED{public String getName(){return "暗号5失敗";}},
	QUIZ6FAILED{public String getName(){return "暗号6失敗";}},
	QUIZ1HINTCHECK{public String getName(){return "暗号1ヒント発見";}},
	QUIZ2HINTCHECK{public String getName(){return "暗号2ヒント発見";}},
	QUIZ3AHINTCHECK{public String getName(){return "暗号3Aヒント発見";}},
	QUIZ3BHINTCHECK{public String getName(){return "暗号3Bヒント発見";}},
	PASS2DOORCHECK{public String getName(){return "廊下2ドアチェック";}},
	PASS3COMEIN{public String getName(){return "廊下3到着";}},
	SOUKODOORCHECK{public String getName(){return "倉庫のドアを調べた";}},
	QUIZ4AHINTCHECK{public String getName(){return "暗号4Aヒント発見";}},
	QUIZ4BHINTCHECK{public String getName(){return "暗号4Bヒント発見";}},
	QUIZ4CHINTCHECK{public String getName(){return "暗号4Cヒント発見";}},
	QUIZ5HINTCHECK{public String getName(){return "暗号5ヒント発見";}};
	/**
	 * Each constant overrides this with its own label, and getEF compares against these labels, so
	 * if two labels were equal the later constant could never be found by lookup.
	 */
	public abstract String getName();
	
	/**
	 * A null str throws NullPointerException at the equals call. To the caller an unknown label
	 * looks the same as a real BEGIN lookup, since both return BEGIN; only the debug log tells
	 * them apart.
	 */
	public static ENUM_FLAGS getEF(String str){
    	// values() builds a new array on each call, so every pass of this loop allocates twice.
    	for (int i = 0; i < values().length; i++) {
    		if(str.equals(values()[i].getName())){
    			return ENUM_FLAGS.values()[i];
    		}
		}
    	Log.d("ae:ENUM_FLAGS", "/////////// not exist "+str+" /////////////");
    	return BEGIN;
    }
	
	
}
