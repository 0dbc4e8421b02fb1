package miroTo;

/**
 * A tiled texture: its TextureCode and its grid of columns and rows.
 */
public class DefineAnimatedSpriteBase {
    public TextureCode mytc;
    public Intint grid;

    public DefineAnimatedSpriteBase(String name, String code, Intint tgrid) {
        mytc = new TextureCode(name, code);
        grid = tgrid;
    }
}
