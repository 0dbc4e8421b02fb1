/*
 * Loads one game object's image rules and event scripts from a CSV asset, then uses them at
 * runtime. The constructors set the name and image and then call setEvent. setEvent reads
 * data/event/event_<name>.csv, or data/hints/ when isHint is set, into defaultAnimeNum, the
 * imagejk rules and the ed list of EventData. batchSprite must run before setUpdate. setUpdate
 * shows the sprite only in its room, using the tile chosen by getNowImage. getEvent returns the
 * last EventData whose conditions match.
 */
package isy.ogn.escape6.mld;

import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.POS;
import miroTo.StringBoolean;
import miroTo.StringIntInt;
import miroTo.StringStringInt;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.entity.sprite.AnimatedSprite;

public class OBJASprite {
	/**
	 * Each entry is a rule: s[0] holds the condition kind, s[1] the flag or item name, and num the
	 * tile shown when the condition holds.
	 */
	private ArrayList<StringStringInt> imagejk;
	public AnimatedSprite mysp=null;
	private int numAnime=0;
	private int defaultAnimeNum=0;
	public String myroomName="";
	private MultiSceneActivity myma;
	public ArrayList<EventData> ed;
	public String myName,myImage;
	private PlayerData mpd;
	public POS mypos;
	private boolean isHint;

	/**
	 * This constructor leaves myma and mpd null and reads no CSV, so the other methods need those
	 * set some other way before use.
	 */
	public OBJASprite(){
		ed=new ArrayList<EventData>();
		imagejk=new ArrayList<StringStringInt>();
		mypos=new POS();
		isHint=false;
	}
	public OBJASprite(MultiSceneActivity ma,ObjectData tod){
		ed=new ArrayList<EventData>();
		myName= tod.getName();
		myImage= tod.getImage();
		Log.d("objsc","name:"+myName+" img:"+myImage);
		mypos = new POS(tod.getTx(),tod.getTy());
		myma = ma;
		mpd=ma.pd;
		imagejk=new ArrayList<StringStringInt>();
		setEvent(ma,myName);
	}
	public OBJASprite(MultiSceneActivity ma,String sname){
		ed=new ArrayList<EventData>();
		myName= sname;
		myImage= sname;
		myma = ma;
		mpd =ma.pd;
		imagejk=new ArrayList<StringStringInt>();
		setEvent(ma,myName);
	}
	public OBJASprite(MultiSceneActivity ma,String sname,boolean pisHint){
		ed=new ArrayList<EventData>();
		// isHint must be set before setEvent, because it picks which asset folder is read.
		isHint=pisHint;
		myName= sname;
		myImage= sname;
		myma = ma;
		mpd =ma.pd;
		imagejk=new ArrayList<StringStringInt>();
		setEvent(ma,myName);
	}
	public void batchSprite(BaseScene bs){
		mysp = bs.getAnimatedSprite(myImage);
	}
	/**
	 * getNowImage returns -1 to hide the sprite, so a rule can make an object disappear in its own
	 * room.
	 */
	public void setUpdate(){
		if(!myroomName.equals(mpd.nowRoomName)){
			mysp.setVisible(false);
		}else{
			numAnime=getNowImage();
			if(numAnime==-1){
				mysp.setVisible(false);
			}else{
				mysp.setVisible(true);
				mysp.setCurrentTileIndex(numAnime);
			}
		}
	}

	public void setEvent(MultiSceneActivity ma,String name){
		AssetManager as = ma.getResources().getAssets();
		// Section header rows switch the mode: 0 for the IMAGE section, 1 for EVENT conditions and
		// 2 for MAIN actions. Every other row is read according to the current mode.
		int mode=0;
		try {
			InputStream stream_in;
			if(!isHint){
				stream_in=as.open("data/event/event_"+name+".csv");
			}else{
				stream_in=as.open("data/hints/event_"+name+".csv");
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
			String line;
			// first delays storing ted until the next EVENT header, so each header closes the
			// block before it. For example, with EVENT, rows, EVENT, rows and then the end of the
			// file, the second header stores block one and the end stores block two.
			boolean first=true;
			boolean imgFirst=true;
			EventData ted = new EventData();

			while ((line = br.readLine()) != null) {
				StringTokenizer st=new StringTokenizer(line,",");

				// A blank line has no token, so nextToken throws NoSuchElementException, which the
				// IOException handler does not catch.
				String read=st.nextToken();
				// Headers are matched with contains in the order IMAGE, EVENT, MAIN, so any first
				// token containing one of these words is taken as a header.
				if(read.contains("IMAGE")){
					mode=0;
				}
				else if(read.contains("EVENT")){
					mode=1;
					if(first){
						first=false;
						ted = new EventData();
					}
					else{
						ed.add(ted);
						ted = new EventData();
					}
				}
				else if(read.contains("MAIN")){
					mode=2;
				}else{

					if(mode==0){
						// The first data row in the IMAGE section is the default tile index. Later
						// rows are condition kind, name, tile; a row with any other kind still
						// adds a rule, which getNowImage never matches.
						if(imgFirst){
							imgFirst=false;
							defaultAnimeNum =Integer.parseInt(read);
						}else{
							StringStringInt ssi=new StringStringInt();
							if(read.contains("フラグ")){
								ssi.s[0]="フラグ";
								ssi.s[1]=st.nextToken();
								ssi.num=Integer.parseInt(st.nextToken());
							}
							else if(read.contains("入手確認")){
								ssi.s[0]="入手確認";
								ssi.s[1]=st.nextToken();
								ssi.num=Integer.parseInt(st.nextToken());
							}
							imagejk.add(ssi);
						}
					}
					else if(mode==1){
						if(read.contains("基本")){
							String bases=st.nextToken();
							// The token "調べる" is stored as an empty useItem; any other token
							// becomes the item that must be in use.
							if("調べる".equals(bases)){
								ted.jd.useItem="";
							}else{
								ted.jd.useItem=bases;
							}

						}
						else if(read.contains("アイテム")){
							StringBoolean sb=new StringBoolean();
							if("所持".equals(st.nextToken())){
								sb.b=true;
							}
							else{
								sb.b=false;
							}
							sb.s=st.nextToken();
							ted.jd.jItem.add(sb);
						}
						else if(read.contains("入手確認")){
							StringBoolean sb=new StringBoolean();
							if("済".equals(st.nextToken())){
								sb.b=true;
							}
							else{
								sb.b=false;
							}
							sb.s=st.nextToken();
							ted.jd.jGotItem.add(sb);
						}
						else if(read.contains("フラグ")){
							StringBoolean sb=new StringBoolean();
							if("オン".equals(st.nextToken())){
								sb.b=true;
							}
							else{
								sb.b=false;
							}
							sb.s=st.nextToken();
							ted.jd.jflag.add(sb);
						}
						else if(read.contains("変数")){
							StringIntInt sii=new StringIntInt();
							String tms=st.nextToken();
							// The comparison is encoded in num.x: "=" gives 0, ">" gives 1 and
							// anything else gives 2. num.y holds the number to compare with, and s
							// holds the variable name.
							if("=".equals(tms)){
								sii.num.x=0;
							}
							else if(">".equals(tms)){
								sii.num.x=1;
							}else{
								sii.num.x=2;
							}
							sii.num.y=Integer.parseInt(st.nextToken());
							sii.s=st.nextToken();
							ted.jd.jvar.add(sii);
						}
						else if(read.contains("マメ")){
							ted.jd.checkMame=Integer.parseInt(st.nextToken());
						}

					}
					else if(mode==2){
						// Each MAIN row becomes one action appended to the current block's oed
						// list, in file order.
						OnesEventData toed=new OnesEventData();
						ENUM_EVENT tee=ENUM_EVENT.getEE(read);
						toed.setEe(tee);
						if(tee==ENUM_EVENT.TEXT){
							toed.setContent(st.nextToken());
							toed.setTexts(st.nextToken());
							// Every glyph of the text is prepared in font_22 while loading, so
							// later display needs no new letters.
							myma.gd.font_22.prepareLetters(toed.getTexts().toCharArray());
						}
						else if(tee==ENUM_EVENT.ITEM){
							if("入手".equals(st.nextToken())){
								toed.setBranch(true);
							}else{
								toed.setBranch(false);
							}
							toed.setContent(st.nextToken());
							// An acquired item registers its close-up or quiz number ahead of
							// time: act 2 sets the close-up, act 3 the quiz, and act 1 follows
							// extraCall to a second item one level deep. For example, item A with
							// act 1 and extraCall "B", where B has act 2 and extraCall "5", calls
							// setCloseUpNum(5).
							if(toed.getBranch()){
								ItemData tid=myma.gd.getItem(toed.getContent());
								if(tid.getAct()==2){
									myma.gd.setCloseUpNum(Integer.parseInt(tid.getExtraCall()));
									Log.d("obja","setClose");
								}
								else if(tid.getAct()==3){
									myma.gd.setQuizNum(Integer.parseInt(tid.getExtraCall()));
									Log.d("obja","setQuizNum");
								}
								else if(tid.getAct() == 1){
									if(!tid.getExtraCall().isEmpty()){
										ItemData ptid = myma.gd.getItem(tid.getExtraCall());

										if(ptid.getAct() == 2){
											if(!ptid.getExtraCall().isEmpty()){
												myma.gd.setCloseUpNum(Integer.parseInt(ptid.getExtraCall()));
												Log.d("obja","setClose");
											}
										}
										else if(ptid.getAct() == 3){
											if(!ptid.getExtraCall().isEmpty()){
												myma.gd.setQuizNum(Integer.parseInt(ptid.getExtraCall()));
												Log.d("obja","setQuizNum");
											}
										}
									}
								}
							}
						}
						else if(tee==ENUM_EVENT.MAME){
							toed.setNum(Integer.parseInt(st.nextToken()));
						}
						else if(tee==ENUM_EVENT.MOVE){
							toed.setContent(st.nextToken());
							toed.setNum(Integer.parseInt(st.nextToken()));
						}
						else if(tee==ENUM_EVENT.AREACHANGE){
							toed.setContent(st.nextToken());
							toed.setNum(Integer.parseInt(st.nextToken()));
						}
						else if(tee==ENUM_EVENT.FLAG){
							if("オン".equals(st.nextToken())){
								toed.setBranch(true);
							}else{
								toed.setBranch(false);
							}
							toed.setContent(st.nextToken());
						}
						else if(tee==ENUM_EVENT.ANIME){
						}
						else if(tee==ENUM_EVENT.SOUND){
							toed.setContent(st.nextToken());
						}
						else if(tee==ENUM_EVENT.VAR){
							String tst=st.nextToken();
							if("+".equals(tst)){
								toed.setBranch(true);
							}
							else if("-".equals(tst)){
								toed.setBranch(false);
							}
							else{
								// Any operator other than "+" or "-" sets assVar instead, leaving
								// branch unchanged.
								toed.setAssVar(true);
							}
							toed.setNum(Integer.parseInt(st.nextToken()));
							toed.setContent(st.nextToken());
						}
						else if(tee==ENUM_EVENT.CLOSEUP){
							int n=Integer.parseInt(st.nextToken());
							toed.setNum(n);
							ma.gd.setCloseUpNum(n);
						}
						else if(tee==ENUM_EVENT.QUIZ){
							int n=Integer.parseInt(st.nextToken());
							toed.setNum(n);
							ma.gd.setQuizNum(n);
							toed.setContent(st.nextToken());
							toed.setTexts(st.nextToken());
							// All tokens after the text are gathered into quizExtra, so a quiz row
							// may carry any number of extras.
							while(st.hasMoreTokens()){
								String ex = st.nextToken();
								toed.quizExtra.add(ex);
								Log.d("extra" ,"ex:"+ex);
							}
						}
						else if(tee==ENUM_EVENT.JUMP){
							toed.setContent(st.nextToken());
						}
						else if(tee==ENUM_EVENT.TAG){
							toed.setContent(st.nextToken());
						}
						else if(tee==ENUM_EVENT.RESULT){
						}
						else if(tee==ENUM_EVENT.END){
						}
						ted.oed.add(toed);
					}
				}

			}
			// The end of the file stores the last EventData.
			if(!first)ed.add(ted);

			br.close();

		} catch (IOException t){
			Log.d("obja","read error");
			t.printStackTrace();
		}
	}

	/**
	 * The loop never breaks, so the last matching entry wins, and index 0 is returned when nothing
	 * matches. For example, with three entries where 0 and 2 match, entry 2 is returned. An empty
	 * ed makes get(0) throw.
	 */
	public EventData getEvent(MultiSceneActivity ma){
		int n=0;
		for(int i=0;i<ed.size();i++){
			if(ed.get(i).jd.isMatch(ma)){
				n=i;
			}
		}
		return ed.get(n);

	}
	/**
	 * The same last-match rule applies here. With default 0, a flag rule for tile 1 whose flag is
	 * on and an item rule for tile 2 whose item is held, the result is 2; if neither holds, it is
	 * 0.
	 */
	public int getNowImage(){
		int n=defaultAnimeNum;
		for(int i=0;i<imagejk.size();i++){
			if("フラグ".equals(imagejk.get(i).s[0])){
				// The flag name is mapped through ENUM_FLAGS.getEF, and its ordinal indexes
				// mpd.flags.
				if(mpd.flags[ENUM_FLAGS.getEF(imagejk.get(i).s[1]).ordinal()]){
					n=imagejk.get(i).num;
				}
			}
			else if("入手確認".equals(imagejk.get(i).s[0])){
				if(myma.pd.isGotItem(imagejk.get(i).s[1])){
					n=imagejk.get(i).num;
				}
			}
		}
		return n;
	}

}
