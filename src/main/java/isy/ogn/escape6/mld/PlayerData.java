/*
 * Keeps the player's settings and progress in memory and writes each change through SPUtil under a
 * string key such as "pocket_3" or "flags_" plus an ordinal, so fields and stored keys must stay
 * in step. Item lookups go through the activity's gd object, and flag and variable names are
 * mapped by ENUM_FLAGS and ENUM_VARIABLE, with arrays indexed by enum ordinal. setGotItemMax must
 * run before any method that touches gotItem. The constructor only sets defaults and reads nothing
 * from storage.
 */
package isy.ogn.escape6.mld;

import miroTo.MultiSceneActivity;
import miroTo.SPUtil;
import miroTo.StringString;

import android.util.Log;

public class PlayerData {
	//localData
	private MultiSceneActivity malink;

	public int vol_se;//0,1,2,3 mute,0.4f,0.8f,1f
	public int vol_bgm;
	public boolean isOpeningEnd;//OPがもう一回見られるか
	public int intAD;//インタースティシャル広告　0…まだ表示していない　1…表示した


	//playerData
	public boolean onGame;//ゲームをプレイしたことがあるか

	public boolean[] gotItem;//取得したことがあるアイテム setGotItemMaxで数を決める
	public boolean lastMain;//効果音を鳴らした後ラスゲに移る 遅延用
	public boolean exMusicLoop;//弁財天の音楽をループするか
	public String[] pocket=new String[10];//持ち物
	public int hand;//持ち物のカーソルが当たっているアイテム
	public int nowArea;//今いる場所
	public String nowRoomName;//今いる場所の名前
	public boolean[] flags=new boolean[ENUM_FLAGS.values().length]; //拾ったなどのフラグ
	public int[] vars=new int[ENUM_VARIABLE.values().length];//\vや\mなどで代入した変数
	public boolean[] mame=new boolean[10];//拾ったなどのフラグ 豆
	public boolean[] mame_hozon=new boolean[10];//取得した豆一時保存 クリアするまで減らない
	public String[] soul_room=new String[4];//住職のばしょ
	public int[] soul_x=new int[4];//住職のxをきろく

	//サブデータ
	public int px;
	public boolean isData;
	public boolean useReward;//広告をタップしてポイントを取得したか

	//hint
	public int hintPoint;
	public int playtime;

	/**
	 * Sets defaults only; gotItem stays null until setGotItemMax runs.
	 */
	public PlayerData(MultiSceneActivity ma){
		malink=ma;
			vol_se=3;
			vol_bgm=3;
			isOpeningEnd=false;
			intAD=0;
			onGame=false;
			lastMain=false;
			exMusicLoop=false;

		for(int i=0;i<pocket.length;i++){
			pocket[i]="";
		}
		hand=-1;
		nowArea=0;
		nowRoomName="トイレ";
		for(int i=0;i<flags.length;i++){
			flags[i]=false;
		}
		for(int i=0;i<vars.length;i++){
			vars[i]=0;
		}
		for(int i=0;i<mame.length;i++){
			mame[i]=false;
		}
		for(int i=0;i<mame_hozon.length;i++){
			mame_hozon[i]=false;
		}


		px=400;
		isData=false;
		useReward=false;

		hintPoint=0;
		playtime=0;

		for(int i=0;i<soul_room.length;i++){
			soul_room[i]="";
			soul_x[i]=0;
		}
	}

	/**
	 * Sizes gotItem to n, all false; indices come from gd.getItemNum, so n must exceed every
	 * number it returns or plusItem and isGotItem go out of bounds.
	 */
	public void setGotItemMax(int n){
		gotItem=new boolean[n];
		for(int i=0;i<n;i++){
			gotItem[i]=false;
		}
	}


	/**
	 * Maps a stored level to a volume factor: 0 gives 0, 1 gives 0.4, 2 gives 0.8, and any other
	 * value, 3 or a negative, gives 1.
	 */
	public float getVolume(int n){
		//0,1,2,3 mute,0.4f,0.8f,1f
		return n==0? 0f:(n==1? 0.4f:(n==2? 0.8f:1));
	}
	/**
	 * Scans all ten slots; an empty-string name matches the first empty slot and a null name
	 * throws.
	 */
	public boolean isHaveItem( String iname ){
		boolean result=false;
		for(int i=0;i<pocket.length;i++){
			if( iname.equals( pocket[i])  ){
				result=true;
				break;
			}
		}
		return result;
	}
	/**
	 * Does nothing if the item is already held, so the pocket gets no duplicates through here.
	 * Otherwise it fills the lowest empty slot, marks the item as ever obtained, and saves both;
	 * with all ten slots full it only logs.
	 */
	public void plusItem( String iname ){
		if( !isHaveItem(iname)  ){
			for(int i=0;i<pocket.length;i++){
				if( pocket[i].isEmpty()  ){
					pocket[i]=iname;
					SPUtil.getInstance(malink).save_common(pocket[i],"pocket_"+i);
					gotItem[ malink.gd.getItemNum(iname) ]=true;
					SPUtil.getInstance(malink).save_common(gotItem[ malink.gd.getItemNum(iname) ],"gotItem_"+malink.gd.getItemNum(iname));
					return;//空きに一つ入れたら終わり
				}
			}
			Log.d("kankinError","item max");
		}
	}
	/**
	 * Clears only the first slot holding the name, saves it and returns that slot, so an item in
	 * slot 4 gives 4; returns -1 when not held, and gotItem stays set.
	 */
	public int minusItem( String iname ){
		for(int i=0;i<pocket.length;i++){
			if( iname.equals( pocket[i])  ){
				pocket[i]="";
				SPUtil.getInstance(malink).save_common(pocket[i],"pocket_"+i);
				return i;
			}
		}
		return -1;
	}
	public boolean isGotItem( String iname ){
		int n = malink.gd.getItemNum(iname);
		return gotItem[n];
	}

	/**
	 * n must be 0 to 9; mame and mame_hozon both become true and both keys are saved with true.
	 */
	public void getMame( int n){
		mame[n]=true;
		mame_hozon[n]=true;
		SPUtil.getInstance(malink).save_common(mame[n],"mame_"+n);
		SPUtil.getInstance(malink).save_common(mame[n],"mame_hozon_"+n);
	}

	/**
	 * getEF maps the name to an enum whose ordinal is both the array index and the key suffix, so
	 * reordering ENUM_FLAGS shifts which saved flag each entry reads.
	 */
	public void flag_on( String s){
		flags[ENUM_FLAGS.getEF(s).ordinal()]=true;
		SPUtil.getInstance(malink).save_common(flags[ENUM_FLAGS.getEF(s).ordinal()],"flags_"+ENUM_FLAGS.getEF(s).ordinal());
	}

	public void flag_off( String s){
		flags[ENUM_FLAGS.getEF(s).ordinal()]=false;
		SPUtil.getInstance(malink).save_common(flags[ENUM_FLAGS.getEF(s).ordinal()],"flags_"+ENUM_FLAGS.getEF(s).ordinal());
	}

	/**
	 * Adds n, so a negative n subtracts, and saves the new total under the same key var_minus and
	 * var_assign use.
	 */
	public void var_plus( String s,int n ){
		vars[ ENUM_VARIABLE.getEV(s).ordinal()]+=n;
		SPUtil.getInstance(malink).save_common(vars[ENUM_VARIABLE.getEV(s).ordinal()],"vars_"+ENUM_VARIABLE.getEV(s).ordinal());
	}
	public void var_minus( String s,int n){
		vars[ ENUM_VARIABLE.getEV(s).ordinal()]-=n;
		SPUtil.getInstance(malink).save_common(vars[ENUM_VARIABLE.getEV(s).ordinal()],"vars_"+ENUM_VARIABLE.getEV(s).ordinal());
	}
	public void var_assign( String s,int n){
		vars[ ENUM_VARIABLE.getEV(s).ordinal()]=n;
		SPUtil.getInstance(malink).save_common(vars[ENUM_VARIABLE.getEV(s).ordinal()],"vars_"+ENUM_VARIABLE.getEV(s).ordinal());
	}




	//カーソル用
	public void setExistCloseUpItem(){
		//持ち物を全部調べる
		//act 2…拡大アイテム 1…別アイテムを呼ぶ
		for(int i=0;i<pocket.length;i++){
			// For each held item: act 2 with an extraCall text registers that text, parsed as an
			// int, as a close-up number; act 1 follows extraCall to another item and registers it
			// if that one is act 2; then every pairing with another held item is checked and an
			// act 2 result is registered too. A non-numeric extraCall throws
			// NumberFormatException.
			if(!pocket[i].isEmpty()){
				ItemData tid = malink.gd.getItem( pocket[i] );
				if(tid.getAct()==2 &&
						 !tid.getExtraCall().isEmpty()){
					int ex = Integer.parseInt( tid.getExtraCall() );
					malink.gd.setCloseUpNum(ex);

				}else if( tid.getAct()==1 &&
						!tid.getExtraCall().isEmpty() ){
					//拡大アイテムを取ってくる
					ItemData ptid = malink.gd.getItem( tid.getExtraCall() );
					if(ptid.getAct()==2 &&
						 !ptid.getExtraCall().isEmpty()){
						int ex = Integer.parseInt( ptid.getExtraCall() );
						malink.gd.setCloseUpNum(ex);
					}
				}
				//組み合わせでできるアイテム
				for(int k=0;k<pocket.length;k++){
					if(!pocket[k].isEmpty()){
						if(i!=k){//カーソルが当たってるものを除く
							// Pairs are tried in both orders, (i,k) and later (k,i); an empty
							// first string means the two do not combine.
							StringString ss = malink.gd.checkItemCombination( pocket[i],pocket[k] );
							if (!ss.s[0].isEmpty()) {
								//拡大アイテムを取ってくる
								ItemData ptid = malink.gd.getItem( ss.s[0] );
								if(ptid.getAct()==2 &&
									 !ptid.getExtraCall().isEmpty()){
									int ex = Integer.parseInt( ptid.getExtraCall() );
									malink.gd.setCloseUpNum(ex);
								}
							}
						}
					}
				}
			}

		}//for
	}//void

	//クイズ用 まだ一対一にしか対応してないので注意
	public void setExistQuizItem(){
		// Same lookup as setExistCloseUpItem but for act 3, passing the parsed extraCall to
		// setQuizNum, with no combination pass.
		for(int i=0;i<pocket.length;i++){
			if(!pocket[i].isEmpty()){
				ItemData tid = malink.gd.getItem( pocket[i] );
				if(tid.getAct()==3 &&
						 !tid.getExtraCall().isEmpty()){
					int ex = Integer.parseInt( tid.getExtraCall() );
					//クイズ用インスタンス1つに対してだけ保存
					malink.gd.setQuizNum(ex);

				}else if( tid.getAct()==1 &&
						!tid.getExtraCall().isEmpty() ){
					//クイズアイテムを取ってくる
					ItemData ptid = malink.gd.getItem( tid.getExtraCall() );
					if(ptid.getAct()==3 &&
						 !ptid.getExtraCall().isEmpty()){
						int ex = Integer.parseInt( ptid.getExtraCall() );
						malink.gd.setQuizNum(ex);//保存
					}
				}
			}
		}
	}

	boolean isFlagOn(String name){
		// Reads the in-memory flag by ordinal, the same index flag_on writes.
		return flags[ ENUM_FLAGS.getEF( name ).ordinal() ];
	}

	boolean isFlagOn(ENUM_FLAGS ef){
		return flags[ ef.ordinal() ];
	}

	public void minusHintPoint(){
		// Saves the new count; nothing stops it going below zero.
		hintPoint-=1;
		SPUtil.getInstance(malink).save_common(hintPoint,"hintPoint");
	}

	public void minusHintPoint(int n){
		hintPoint-=n;
		SPUtil.getInstance(malink).save_common(hintPoint,"hintPoint");
	}

	public void plusHintPoint(){
		// Changes only the in-memory count; nothing is saved in this method.
		hintPoint+=1;
	}
	public void plusHintPoint(int n){
		hintPoint+=n;
	}

	public int getGotMameNum(){
		int n=0;
		for(int i=0;i<mame.length;i++){
			if( mame[i] ){
				n++;
			}
		}
		return n;
	}

	public int getResultNum(){
		// Returns 0 when playtime is under 144000 and all ten mame are held, 1 when under that
		// time with fewer, and 2 otherwise; playtime 150000 with ten mame gives 2.
		int n=2;

		if(playtime<144000){
			n= (getGotMameNum()>=10)? 0:1;
		}

		return n;
	}

	/**
	 * Sets px to 300, while the constructor uses 400. mame_hozon,
	 * hintPoint and volume are left as they are.
	 */
	public void resetData(){
		// Each cleared field is saved right after; hand is reset but not saved, and gotItem must
		// already be sized.
		onGame=false;
		SPUtil.getInstance(malink).save_common(onGame,"onGame");
		isData=false;
		SPUtil.getInstance(malink).save_common(isData,"isData");
		isOpeningEnd=false;
		SPUtil.getInstance(malink).save_common(isOpeningEnd,"isOpeningEnd");

		for(int i=0;i<pocket.length;i++){
			pocket[i]="";
			SPUtil.getInstance(malink).save_common(pocket[i],"pocket_"+i);
		}

		hand=-1;
		nowArea=0;
		nowRoomName="トイレ";
		SPUtil.getInstance(malink).save_common(nowArea,"nowArea");
		SPUtil.getInstance(malink).save_common(nowRoomName,"nowRoomName");

		for(int i=0;i<flags.length;i++){
			flags[i] = false;
			SPUtil.getInstance(malink).save_common( flags[i] ,"flags_"+i);
		}
		for(int i=0;i<vars.length;i++){
			vars[i]=0;
			SPUtil.getInstance(malink).save_common( vars[i] ,"vars_"+i);
		}

		for(int i=0;i<mame.length;i++){
			mame[i] = false;
			SPUtil.getInstance(malink).save_common( mame[i] ,"mame_"+i);
		}

		for(int i=0;i<gotItem.length;i++){
			gotItem[i]=false;
			SPUtil.getInstance(malink).save_common(gotItem[i],"gotItem_"+i);
		}
		px=300;
		SPUtil.getInstance(malink).save_common(px,"px");

		playtime=0;
		SPUtil.getInstance(malink).save_common(playtime,"playtime");

		for(int i=0;i<soul_room.length;i++){
			soul_room[i]="";
			SPUtil.getInstance(malink).save_common(soul_room[i],"soul_room_"+i);
			soul_x[i]=0;
			SPUtil.getInstance(malink).save_common(soul_x[i],"soul_x_"+i);
		}
	}

}//class
