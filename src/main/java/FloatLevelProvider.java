/** The 0..1 level a volume category takes from a player preference. */
public interface FloatLevelProvider {
   float getAmbientAlpha();

   float getAmbientGreen(short dummy);

   float getAmbientRed();

   float getAmbientBlue();
}
