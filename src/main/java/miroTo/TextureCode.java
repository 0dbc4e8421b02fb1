package miroTo;

/**
 * A texture's key for getSprite and its path under gfx/ without ".png".
 */
public class TextureCode {
    public String name;
    public String code;

    public TextureCode(String tname, String tcode) {
        name = tname;
        code = tcode;
    }
}
