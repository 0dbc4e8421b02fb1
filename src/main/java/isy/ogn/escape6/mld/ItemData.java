/*
 * Holds one item's display name, action code, description, examine text and extra-call string as a
 * plain mutable record. The no-argument constructor starts every string empty and the action at 0,
 * so a default item only shows text.
 */
package isy.ogn.escape6.mld;

public class ItemData {
    private String name;
    private int act;
    //0:テキスト表示だけ
    //1:アイテムを入れ替える（戻すとか）
    //2:界面アップ
    //3:extraCall を使って、EXTRAクイズを表示する

    private String info;//アイテムの説明
    private String plusInfo;//調べた時に表示する情報
    private String extraCall;//extraイベントコール

    public ItemData(){
        name="";
        act=0;
        info="";
        plusInfo="";
        extraCall="";
    }
    /**
     * Stores the arguments as given, with no null or range check on the action code.
     */
    public ItemData(String pname,int pact,String pinfo,String pPlusInfo,String pextraCall) {
        name = pname;
        act = pact;
        info=pinfo;
        plusInfo=pPlusInfo;
        extraCall=pextraCall;
    }
    public void setName(String s){
        name=s;
    }
    public String getName(){
        return name;
    }
    public void setAct(int n){
        act=n;
    }
    public int getAct(){
        return act;
    }
    public void setInfo(String s){
        info=s;
    }
    public String getInfo(){
        return info;
    }
    public void setPlusInfo(String s){
        plusInfo=s;
    }
    public String getPlusInfo(){
        return plusInfo;
    }
    public void setExtraCall(String s){
        extraCall=s;
    }
    public String getExtraCall(){
        return extraCall;
    }
}
