/*
 * Gathers a RoomData for each entry of ma.gd's list whose num equals this area's number, built
 * from that entry's s[1]. Object lookups and room widths are then answered by scanning those rooms
 * in list order.
 */
package isy.ogn.escape6.mld;

import miroTo.MultiSceneActivity;

import java.util.ArrayList;

public class AreaData {
	public int mynum;
	public ArrayList<RoomData> rd;

	public AreaData(MultiSceneActivity ma,int num) {
		mynum = num;

		rd = new ArrayList<RoomData>();
		readAreaData(ma);

	}//AreaData()




//=============================================


	private void readAreaData(MultiSceneActivity ma){
		for(int i=0;i<ma.gd.getHD().size();i++){
			if(ma.gd.getHDone(i).num==mynum){
				rd.add(new RoomData(ma,ma.gd.getHDone(i).s[1]));
			}
		}
	}//readAreaData()


	public boolean isExistObjs(String oname){
		boolean result = false;

		for(int i=0;i<rd.size();i++){
			if(rd.get(i).isExistObjs(oname)){
				result = true;
				break;
			}
		}

		return result;
	}//isExistObjs






	public int getWidthRoom(String name){
		// Falls back to 800 when no room has the given name; the first room whose name matches
		// decides.
		int result = 800;

		for(int i=0;i<rd.size();i++){
			if(rd.get(i).getName().equals(name)){
				result = rd.get(i).getWidth();
				break;
			}
		}//for


		return result;
	}//getWidthRoom()










}//CLASS
