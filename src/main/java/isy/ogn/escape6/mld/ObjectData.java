/*
 * Holds a name, an image name and two integer coordinates tx and ty; image has a getter but no
 * setter, so it is fixed at construction.
 */
package isy.ogn.escape6.mld;

public class ObjectData {
	private String name;
	private String image;
	private int tx;
	private int ty;

	public void setName(String pname){
		name=pname;
	}

	public String getName(){
		return name;
	}

	public String getImage(){
		return image;
	}
	public void setTx(int px){
		tx=px;
	}

	public int getTx(){
		return tx;
	}
	public void setTy(int py){
		ty=py;
	}

	public int getTy(){
		return ty;
	}

	public ObjectData(){
		name="";
		image="";
		tx=0;
		ty=0;
	}
	public ObjectData(String pname,int px,int py){
		name=pname;
		// The three-argument form reuses the name as the image name.
		image=name;
		tx=px;
		ty=py;
	}
	public ObjectData(String pname,String pimage,int px,int py){
		name=pname;
		image=pimage;
		tx=px;
		ty=py;
	}

}
