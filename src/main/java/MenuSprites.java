/**
 * The sprites the menu is framed and decorated with, loaded on first use.
 */
public class MenuSprites {
   static Sprite[] frame = new Sprite[8];
   static Sprite[] icons;
}
