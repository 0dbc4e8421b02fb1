/*
 * Loads one room's layout from a CSV asset. The constructor takes the name from gd, sets a default
 * width and then calls readRoomData. That method reads data/room/<code>Data.csv, where the first
 * line gives the width and each later line gives one object. isExistObjs then searches the loaded
 * objects by name or image.
 */
package isy.ogn.escape6.mld;

import miroTo.MultiSceneActivity;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class RoomData {
    private String name;
    private String code;
    private int width;
    private ArrayList<ObjectData> od;

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        name = _name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int _width) {
        width = _width;
    }

    public ArrayList<ObjectData> getOD() {
        return od;
    }

    public RoomData(MultiSceneActivity ma, String pcode) {
        code = pcode;
        name = ma.gd.getRoomName(code);
        // This default stays only if the file yields no first line.
        width = 1200; // TODO ダミー
        od = new ArrayList<ObjectData>();
        this.readRoomData(ma);
    }

    private void readRoomData(MultiSceneActivity ma) {
        AssetManager assets = ma.getResources().getAssets();
        try {
            //オブジェクト読み込み
            InputStream stream_in = assets.open("data/room/" + code + "Data.csv");  // 読み込みたいファイル名を指定
            BufferedReader br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8")); // 漢字がある場合文字コードUTF-8に指定
            String line;
            boolean first = true;
            while ((line = br.readLine()) != null) {
                // StringTokenizer drops empty fields, so a line like "a,,5,6" is read as if the
                // empty column were absent.
                StringTokenizer st = new StringTokenizer(line, ",");
                if (first) {
                    // The first token of the first line must be an integer; a
                    // NumberFormatException is not caught and ends the constructor.
                    width = Integer.parseInt(st.nextToken());
                    first = false;
                } else {
                    String pname = st.nextToken();
                    int px = Integer.parseInt(st.nextToken());
                    int py = Integer.parseInt(st.nextToken());
                    // A line "desk,100,200" creates an object without an image;
                    // "desk,100,200,desk2" also passes the fourth token as its image.
                    if (st.hasMoreTokens()) {
                        String pimage = st.nextToken();
                        od.add(new ObjectData(pname, pimage, px, py));
                    } else {
                        od.add(new ObjectData(pname, px, py));
                    }
                }
            }
            br.close();
        } catch (IOException e) {
            Log.d("gd", "read error");
            e.printStackTrace();
        }
    }

    /**
     * Returns true if the name equals any object's name or image. A null image just fails the
     * equals check, but a null argument throws.
     */
    public boolean isExistObjs(String name) {
        for (int i = 0; i < od.size(); i++) {
            if (name.equals(od.get(i).getName())) return true;
            if (name.equals(od.get(i).getImage())) return true;
        }
        return false;
    }
}
