/*
 * Holds the game's shared resources and lookup tables. The constructor only allocates empty lists
 * and clears flags. LoadData then fills the font, sound list, item table, house table and hint
 * sprites from assets, so pse, the item lookups and the room lookups give useful results only
 * after it has run. Other methods answer lookups on these tables, keep duplicate-free lists of
 * close-up and quiz numbers, replace the current AreaData, and turn an item pair into a result.
 * The public flags and movePx are only initialised in this class.
 */
package isy.ogn.escape6.mld;

import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.StringString;
import miroTo.StringStringInt;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class GameData {
	public Font font_22;
	public MultiSceneActivity myma;
	/**
	 * Index-aligned with SOUNDS: entry i belongs to SOUNDS.values()[i], and a failed load leaves
	 * null in its slot so the later entries keep their positions.
	 */
	public ArrayList<Sound> se;
	private AreaData ad;
	public boolean callingIntAD;
	/**
	 * Items in itemdata.csv row order with the header row left out, so an item's index is its row
	 * position among the data rows.
	 */
	private ArrayList<ItemData> id;
	/**
	 * One row per data line of housedata.csv: the area number plus the room-name and room-code
	 * columns.
	 */
	private ArrayList<StringStringInt> houseData;
	public boolean forceObjsUpdate;
	public boolean forceHandItemUpdate;
	public boolean changePlayerAnime_Normal;
	public boolean changePlayerAnime_Temochi;
	public boolean changePlayerAnime_Ude;
	public boolean changePlayerAnime_think;
	public float movePx;
	public boolean movingFlag;
	public boolean areaChangeFlag;
	public boolean resultMoveFlag;
	/**
	 * arcloseup and arQuiz hold each number at most once as long as callers add entries through
	 * setCloseUpNum and setQuizNum.
	 */
	public ArrayList<Integer> arcloseup;
	public ArrayList<Integer> arQuiz;
	public OBJASprite ed_common_none;
	public OBJASprite ed_opening;
	public OBJASprite ed_extra_quiz4;
	public ArrayList<OBJASprite> ed_hints;
	public ArrayList<OBJASprite> ed_hints_big;
	public boolean forceUpdateHintPoint;
	public boolean onWarp;
	public boolean LoadedFirst;
	
	public GameData(MultiSceneActivity ma){
		myma = ma;
		se  = new ArrayList<Sound>();
		callingIntAD = false;
		id = new ArrayList<ItemData>();
		houseData = new ArrayList<StringStringInt>();
		forceObjsUpdate = false;
		forceHandItemUpdate = false;
		changePlayerAnime_Normal = false;
		changePlayerAnime_Temochi = false;
		changePlayerAnime_Ude = false;
		changePlayerAnime_think = false;
		movePx = 0;
		movingFlag = false;
		areaChangeFlag = false;
		resultMoveFlag = false;
		arcloseup  = new ArrayList<Integer>();
		arQuiz  = new ArrayList<Integer>();
		ed_hints = new ArrayList<OBJASprite>();
		ed_hints_big = new ArrayList<OBJASprite>();
		forceUpdateHintPoint = false;
		onWarp =false;
	}
	
	/* load font, sound effects, item and house data, and hint sprites */
	public void LoadData(MultiSceneActivity ma){
        Log.d("gd", "sound loading");
		final ITexture FontTexture22 = new BitmapTextureAtlas(ma.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		// The font must exist before standardLetterpacks and the preLoadFont methods run, because
		// they prepare their glyphs on it.
		font_22 = FontFactory.createFromAsset(ma.getFontManager(), FontTexture22, ma.getAssets(), "fonts/keifont.ttf", 22, true, -1);
		font_22.load();
		//SOUNDS for se
		for (int i = 0; i < SOUNDS.values().length; i++) {
			try{
				Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_"+SOUNDS.values()[i].getName()+".ogg");
				se.add(so);				
			}catch (Exception e) {
	            e.printStackTrace();
	            
	            try{
	            	Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_"+SOUNDS.values()[i].getName()+".wav");
					se.add(so);	
					
	            }catch (Exception e2) {
		            e2.printStackTrace();
		            Log.d("ae", "cant find this file:"+SOUNDS.values()[i].getName());
		            se.add(null);
	            }
			}
		}
		// This runs after every sound is loaded. Any exception from the volume step is logged and
		// loading goes on.
		try {
			setVol(ma.pd);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ae", "sevol error");
		}
		
		standardLetterpacks(font_22);
		
		// item data csv read
		readCSVItemData(ma);
		preLoadFont_Item(font_22);
		
		readCSVHouseData(ma);
		preLoadFont_HouseRoom(font_22);
		
		// The size is taken only after readCSVItemData has run; if the CSV read stopped early,
		// this is the count of rows read before the failure.
		myma.pd.setGotItemMax(id.size());
		Log.d("test", "ialn:"+myma.pd.gotItem.length);
		
		ed_common_none = new OBJASprite(ma, "common");
		ed_opening = new OBJASprite(ma, "opening");
		ed_extra_quiz4 = new OBJASprite(ma, "extra_quiz4");
		
		// Each index i gives one normal and one big hint sprite, so ed_hints and ed_hints_big have
		// the same length and share indices.
		int hmax = checkHintDataNum(ma);
		for (int i = 0; i < hmax; i++) {
			ed_hints.add(new OBJASprite(ma, "hint_"+i, true));
			ed_hints_big.add(new OBJASprite(ma, "hint_big_"+i, true));
		}
		
		LoadedFirst = false;
	}
	
	/**
	 * Prepares fixed sets of hiragana, katakana, full-width Latin letters, ASCII characters and
	 * symbols on the font. Item and room text is added separately from the loaded tables.
	 */
	private void standardLetterpacks(Font font){
		char[] tempc;
		// hiragana
		tempc = "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉゃゅょっ".toCharArray();
		font.prepareLetters(tempc);
		// katakana
		tempc = "アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッ".toCharArray();
		font.prepareLetters(tempc);
		
		// full-width alphabet
		tempc = "ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ".toCharArray();
		font.prepareLetters(tempc);
		
		// alphanumerics and symbols
		tempc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/×「」[]()（）【】☆!?！？…～,、。\\￥:;：；".toCharArray();
		font.prepareLetters(tempc);		
	}
	
	/**
	 * Plays the sound at sound's ordinal. A null entry falls back to se.get(0). An ordinal at or
	 * beyond se.size() throws IndexOutOfBoundsException.
	 */
	public void pse(SOUNDS sound){
		Sound ts =se.get(sound.ordinal());
		if(ts==null){
			se.get(0).play();
		}else{
			ts.play();
		}
	}
	
	/**
	 * Counts consecutively numbered hint files starting at 0 and stops at the first one that fails
	 * to open. For example, if files 0, 1 and 3 exist, it returns 2 and file 3 is never reached.
	 */
	private int checkHintDataNum(MultiSceneActivity ma){
		
		AssetManager as = ma.getResources().getAssets();
		InputStream stream_in;
		int num = 0;
		while(true){
			try {
				stream_in = as.open("data/hints/event_hint_"+num+".csv");
                new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));
                stream_in.close();
                num++;
			} catch (IOException e) {
				Log.d("gd", "not exist hint:"+num);
				e.printStackTrace();
				break;
			}
		}
		return num;
		
	}
	
	private void readCSVItemData(MultiSceneActivity ma){
		AssetManager as = ma.getResources().getAssets();
		InputStream stream_in;
		try {
			stream_in = as.open("data/itemdata.csv");
            BufferedReader br =
            	new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));
            String line = null;
            boolean first = true;
            while ((line = br.readLine()) != null) {
            	// columns: item name, action, info, plus info, extra call
            	StringTokenizer st = new StringTokenizer(line, ",");
            	if(first){
            		first = false;
            		// 項目行
            	}else{
            		
            		// The first three columns are required. A missing one throws
            		// NoSuchElementException, and a non-numeric action throws
            		// NumberFormatException; neither is caught here. For example, "Key,2,Old@nkey"
            		// gives name Key, action 2, info "Old" and "key" on two lines, and empty
            		// plus-info and extra-call. Columns after the fifth are ignored.
            		String pname = st.nextToken(); 
            		int pact = Integer.parseInt(st.nextToken());
            		String pinfo = st.nextToken().replaceAll("@n", "\n"); 
            		String pPlusInfo = "";
            		if(st.hasMoreTokens()){
            			pPlusInfo = st.nextToken();
            		}
            		pPlusInfo = pPlusInfo.replaceAll("@n", "\n");
            		String pExtraCall = "";
            		if(st.hasMoreTokens()){
            			pExtraCall = st.nextToken();
            		}
            		id.add(new ItemData(pname, pact, pinfo, pPlusInfo, pExtraCall));
            	}
            }
            br.close();
		} catch (IOException e) {
			Log.d("gd", "read error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Prepares the glyphs of each item's name, info and plus-info text on the font.
	 */
	private void preLoadFont_Item(Font fo){
		for (int i = 0; i < id.size(); i++) {
			fo.prepareLetters(id.get(i).getName().toCharArray());
			fo.prepareLetters(id.get(i).getInfo().toCharArray());
			fo.prepareLetters(id.get(i).getPlusInfo().toCharArray());
			
		}
	}
	private void readCSVHouseData(MultiSceneActivity ma){
		AssetManager as = ma.getResources().getAssets();
		InputStream stream_in;
		try {
			stream_in = as.open("data/housedata.csv");
            BufferedReader br =
            	new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));
            String line = null;
            boolean first = true;
            while ((line = br.readLine()) != null) {
            	// columns: area number, room name, room code
            	StringTokenizer st = new StringTokenizer(line, ",");
            	if(first){
            		first = false;
            		// 項目行
            	}else{
            		StringStringInt ssi = new StringStringInt();
            		// Requires all three columns; a short line or a non-numeric area number throws
            		// an exception that is not caught.
            		ssi.num = Integer.parseInt(st.nextToken());
            		ssi.s[0] = st.nextToken();
            		ssi.s[1] = st.nextToken();
            		houseData.add(ssi);
            	}
            }
            br.close();
		} catch (IOException e) {
			Log.d("gd", "read error");
			e.printStackTrace();
		}
	}
	/**
	 * Prepares only the room-name column on the font.
	 */
	private void preLoadFont_HouseRoom(Font fo){
		for (int i = 0; i < houseData.size(); i++) {
			fo.prepareLetters(houseData.get(i).s[0].toCharArray());
		}
	}
	
	public void setVol(PlayerData pd){
		Log.d("ae", "gd:sesize:"+se.size());
		for (int i = 0; i < se.size(); i++) {
			// Null slots left by failed loads are skipped; every loaded sound gets the same volume
			// value.
			if(se.get(i)!=null)se.get(i).setVolume(pd.getVolume(pd.vol_se));
		}
	}
	
	/**
	 * Returns the item's index in CSV order, or -1 if no item has that name; the first match wins.
	 */
	public int getItemNum(String s0){
		for (int i = 0; i < id.size(); i++) {
			if(s0.equals(id.get(i).getName())){
				return i;
			}
		}
		Log.d("ae", "not exist item name num:"+s0);
		return -1;
	}	
	/**
	 * Returns null for an unknown name, so callers must check the result before using it.
	 */
	public ItemData getItem(String s0){
		for (int i = 0; i < id.size(); i++) {
			if(s0.equals(id.get(i).getName())){
				return id.get(i);
			}
		}
		Log.d("ae", "not exist item name:"+s0);
		return null;
	}
	
	public void readAreaData(MultiSceneActivity ma, int stagenum){
		// On the first call ad is null and this step is skipped; later calls clear rd on the
		// outgoing AreaData before replacing it.
		if(ad!=null){
			ad.rd.clear();
		}
		ad = null;
		ad = new AreaData(ma, stagenum);
	}
	
	public AreaData getAd(){
		return ad;
	}
	
	/**
	 * Adds the number only if it is not already present, so calling twice with 5 leaves a single
	 * 5. Each call scans the whole list.
	 */
	public void setCloseUpNum(int i0){
		for (int i = 0; i < arcloseup.size(); i++) {
			if(arcloseup.get(i)==i0){
				return;
			}
		}
		arcloseup.add(i0);
	}
	public boolean isExistCloseUp(int i0){
		for (int i = 0; i < arcloseup.size(); i++) {
			if(arcloseup.get(i)==i0){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Works the same way as setCloseUpNum, but on the quiz list.
	 */
	public void setQuizNum(int i0){
		for (int i = 0; i < arQuiz.size(); i++) {
			if(arQuiz.get(i)==i0){
				return;
			}
		}
		arQuiz.add(i0);
	}
	public boolean isExistQuizNum(int i0){
		for (int i = 0; i < arQuiz.size(); i++) {
			if(arQuiz.get(i)==i0){
				return true;
			}
		}
		return false;
	}
	
	public int ItemAllNum(){
		return id.size();
	}
	public MultiSceneActivity getma(){
		return myma;
	}
	/**
	 * Returns the internal list itself, so changes made by a caller affect this object's table.
	 */
	public ArrayList<StringStringInt> getHD(){
		return houseData;
	}
	/**
	 * An index outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public StringStringInt getHDone(int i0){
		return houseData.get(i0);
	}

	/**
	 * Does not stop at the first match, so the last row with that room name wins: with rows (1,
	 * Hall) and (2, Hall) it returns 2. An unknown room returns 0, the same value as a row whose
	 * area number is 0.
	 */
	public int getRoomonArea(String room){
		int rt=0;
		for (int i = 0; i < houseData.size(); i++) {
			if(room.equals(houseData.get(i).s[0])){
				rt = houseData.get(i).num;
			}
		}
		return rt;
	}
	/**
	 * Accepts either a room name or a room code and returns the room name. Rows are checked in
	 * order, testing the name before the code in each row, and the first match ends the search. An
	 * unknown value returns "".
	 */
	public String getRoomName(String room){
		String rt="";
		for (int i = 0; i < houseData.size(); i++) {
			if(room.equals(houseData.get(i).s[0])){
				rt = room;
				break;
			}
			if(room.equals(houseData.get(i).s[1])){
				rt = houseData.get(i).s[0];
				break;
			}
		}
		return rt;
	}

	/**
	 * Because && binds tighter than ||, each test reads (A and B) or (B and A), so the order of
	 * the two items does not matter. For a pair that is not listed, the new StringString comes
	 * back with no slot set here.
	 */
	public StringString checkItemCombination(String name, String nextItem) {
		StringString ss = new StringString();
		if(name.equals("カギの柄")&&nextItem.equals("カギの頭")||name.equals("カギの頭")&&nextItem.equals("カギの柄")){
			ss.s[0] = "金のカギ";
			ss.s[1] = "お、凸凹を組んだらくっついたわ。\n接着剤とかなしで行けたわね。";
			
		}else if(name.equals("単四電池")&&nextItem.equals("リモコン")||name.equals("リモコン")&&nextItem.equals("単四電池")){
			ss.s[0] = "電池入りリモコン";
			ss.s[1] = "よし、電池を入れたわ。\n多分これで使えるわね。";
			
		}else if(name.equals("IDカード")&&nextItem.equals("機械の箱")||name.equals("機械の箱")&&nextItem.equals("IDカード")){
			ss.s[0] = "小さなメモ";
			ss.s[1] = "箱が開いたわ。\n何か紙が入ってるみたい。";
			
		}
		
		
		return ss;
	}
	
}
