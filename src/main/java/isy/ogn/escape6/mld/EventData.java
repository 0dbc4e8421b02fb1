/*
 * Pairs one JoukenData with a list of OnesEventData, both created empty when the object is built.
 */
package isy.ogn.escape6.mld;

import java.util.ArrayList;

public class EventData {
	public JoukenData jd = new JoukenData();
	public ArrayList<OnesEventData> oed = new ArrayList<OnesEventData>();
	
	public EventData(){
		
	}
	
}
