/** Keeps the viewport's maximum scale while a cutscene overrides it. */
public class ViewportBackup {
   static int savedMaxScale;
}
