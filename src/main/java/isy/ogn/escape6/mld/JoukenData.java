/*
 * Describes the conditions an event needs before it can start and tests them against the player's
 * state in isMatch. Each list entry's boolean chooses whether the named item, got-item mark or
 * flag must be present or absent. Empty lists and an empty useItem impose nothing.
 */
package isy.ogn.escape6.mld;

import miroTo.MultiSceneActivity;
import miroTo.StringBoolean;
import miroTo.StringIntInt;

import java.util.ArrayList;

public class JoukenData {
    public String useItem;//手に持っているアイテムによるイベントの変化
    public ArrayList<StringBoolean> jItem;//条件としてのアイテム所有
    public ArrayList<StringBoolean> jGotItem;//gotItemかどうか
    public ArrayList<StringBoolean> jflag;
    public ArrayList<StringIntInt> jvar;
    /**
     * Index into the player's mame array that must be true; -1 skips the check.
     */
    public int checkMame;
    public JoukenData(){
        useItem="";
        jItem=new ArrayList<StringBoolean>();
        jGotItem=new ArrayList<StringBoolean>();
        jflag=new ArrayList<StringBoolean>();
        jvar=new ArrayList<StringIntInt>();
        checkMame=-1;
    }

    //イベント開始に条件があっているかどうか
    public boolean isMatch(MultiSceneActivity ma){
        // A non-empty useItem passes only when something is held and the held slot's pocket name
        // equals it. An empty useItem passes whatever the hand holds.
        if(useItem.isEmpty()||ma.pd.hand!=-1){
            if(useItem.isEmpty()||useItem.equals(ma.pd.pocket[ma.pd.hand])){

            }else{
                return false;
            }
        }else{
            return false;
        }
        for(int i=0;i<jItem.size();i++){
            if(jItem.get(i).b){
                if(!ma.pd.isHaveItem(jItem.get(i).s))
                    return false;
            }else{
                if(ma.pd.isHaveItem(jItem.get(i).s))return false;
            }
        }
        for(int i=0;i<jGotItem.size();i++){
            if(jGotItem.get(i).b){
                if(!ma.pd.isGotItem(jGotItem.get(i).s))
                    return false;
            }else{
                if(ma.pd.isGotItem(jGotItem.get(i).s))return false;
            }
        }
        for(int i=0;i<jflag.size();i++){
            if(jflag.get(i).b){
                if(!ma.pd.flags[ENUM_FLAGS.getEF(jflag.get(i).s).ordinal()]) return false;
            }else{
                if(ma.pd.flags[ENUM_FLAGS.getEF(jflag.get(i).s).ordinal()]) return false;
            }
        }
        for(int i=0;i<jvar.size();i++){
            // num.x picks the comparison with num.y. 0 needs equality, 1 fails when the variable
            // exceeds y, and any other value fails when it is below y; for example x=1, y=3
            // rejects a value of 4.
            if(jvar.get(i).num.x==0){
                if(ma.pd.vars[ENUM_VARIABLE.getEV(jvar.get(i).s).ordinal()]!=jvar.get(i).num.y) return false;
            }else if(jvar.get(i).num.x==1){
                if(ma.pd.vars[ENUM_VARIABLE.getEV(jvar.get(i).s).ordinal()]>jvar.get(i).num.y) return false;
            }else{
                if(ma.pd.vars[ENUM_VARIABLE.getEV(jvar.get(i).s).ordinal()]<jvar.get(i).num.y) return false;
            }
        }
        if(checkMame!=-1) {
            if (!ma.pd.mame[checkMame]) return false;
        }
        return true;
    }
}
