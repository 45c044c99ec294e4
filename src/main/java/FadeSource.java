/** Level of the voice category: the voice volume preference. */
class FadeSource implements FloatLevelProvider {
   ColorLevelOwner owner;

   FadeSource(ColorLevelOwner owner) {
      this.owner = owner;
   }

   /**
    * The voice volume divided by 255, so 255 gives 1.0 and 128 about 0.502.
    */
   public float getAmbientAlpha() {
      return ObjectKind.preferences.voiceVolume.getValue(1000975760) / 255.0F;
   }

   /**
    * Green, red and blue all return the same level as alpha.
    */
   public float getAmbientGreen(short dummy) {
      return this.getAmbientAlpha();
   }

   public float getAmbientRed() {
      return this.getAmbientAlpha();
   }

   public float getAmbientBlue() {
      return this.getAmbientAlpha();
   }
}
