/** The client's launch parameters, each read from the applet under its name; getAllEntries lists them. */
public class FlagRegistry {
   static FlagRegistry ENTRY_4361 = new FlagRegistry("0");
   static FlagRegistry ENTRY_4362 = new FlagRegistry("1");
   static FlagRegistry ENTRY_4363 = new FlagRegistry("2");
   static FlagRegistry ENTRY_4364 = new FlagRegistry("3");
   static FlagRegistry ENTRY_4365 = new FlagRegistry("4");
   static FlagRegistry ENTRY_4366 = new FlagRegistry("5");
   static FlagRegistry ENTRY_4367 = new FlagRegistry("6");
   static FlagRegistry ENTRY_4368 = new FlagRegistry("7");
   static FlagRegistry ENTRY_4369 = new FlagRegistry("8");
   static FlagRegistry ENTRY_4370 = new FlagRegistry("9");
   static FlagRegistry ENTRY_4371 = new FlagRegistry("10");
   static FlagRegistry ENTRY_4372 = new FlagRegistry("11");
   static FlagRegistry ENTRY_4373 = new FlagRegistry("12");
   static FlagRegistry ENTRY_4374 = new FlagRegistry("13");
   static FlagRegistry ENTRY_4375 = new FlagRegistry("14");
   static FlagRegistry ENTRY_4376 = new FlagRegistry("15");
   static FlagRegistry ENTRY_4377 = new FlagRegistry("16");
   static FlagRegistry ENTRY_4378 = new FlagRegistry("17");
   static FlagRegistry ENTRY_4379 = new FlagRegistry("18");
   static FlagRegistry ENTRY_4380 = new FlagRegistry("19");
   static FlagRegistry ENTRY_4381 = new FlagRegistry("20");
   static FlagRegistry ENTRY_4382 = new FlagRegistry("21");
   static FlagRegistry ENTRY_4383 = new FlagRegistry("22");
   static FlagRegistry ENTRY_4384 = new FlagRegistry("23");
   static FlagRegistry ENTRY_4385 = new FlagRegistry("24");
   static FlagRegistry ENTRY_4386 = new FlagRegistry("25");
   static FlagRegistry ENTRY_4387 = new FlagRegistry("26");
   static FlagRegistry ENTRY_4388 = new FlagRegistry("27");
   static FlagRegistry ENTRY_4389 = new FlagRegistry("28");
   static FlagRegistry ENTRY_4390 = new FlagRegistry("29");
   static FlagRegistry ENTRY_4391 = new FlagRegistry("30");
   static FlagRegistry ENTRY_4392 = new FlagRegistry("31");
   static FlagRegistry ENTRY_4393 = new FlagRegistry("32");
   static FlagRegistry ENTRY_4394 = new FlagRegistry("33");
   static FlagRegistry ENTRY_4395 = new FlagRegistry("34");
   static FlagRegistry ENTRY_4396 = new FlagRegistry("35");
   static FlagRegistry ENTRY_4397 = new FlagRegistry("36");
   static FlagRegistry ENTRY_4398 = new FlagRegistry("37");
   static FlagRegistry ENTRY_4399 = new FlagRegistry("38");
   static FlagRegistry ENTRY_4400 = new FlagRegistry("39");
   static FlagRegistry ENTRY_4401 = new FlagRegistry("40");
   static FlagRegistry ENTRY_4402 = new FlagRegistry("41");
   static FlagRegistry domainParameter = ENTRY_4361;
   static FeatureFlags flagTable = new FeatureFlags();
   /** One of the archives whose file counts the login block reports. */
   /** The synced step list the server keeps up to date with CLIENT_STATE packets. */
   static StepList chatChannel;
   /** Runs from the client's start. */
   static final FrameTimer stopwatch = new FrameTimer();
   String name;

   /** The loc id a wall code of the roof flood fill stands for: the code is the id itself (0 to 255). */
   static int decodeObjectId(int code, short dummy) {
      return code & 255;
   }

   /** The toolkit's part of the game tick: a canvas that changed size gets its surfaces fitted again. */
   static void update(RenderContext renderer, RenderContext2 textures, int dummy) {
      if (renderer != null && renderer.isDirty())
         renderer.refresh();
   }

   FlagRegistry(String name) {
      this.name = name;
   }

   /** The launch parameters the script ops read, looked up by id. */
   static FlagRegistry registry = ENTRY_4361, nameRegistry = ENTRY_4361;

   /** The launch parameter whose name is id, or null. */
   FlagRegistry get(int id, int dummy) {
      for (FlagRegistry entry : SoundMixer.getAllEntries(dummy))
         if (entry.name.equals(String.valueOf(id)))
            return entry;
      return null;
   }

   /** The parameter's value as the applet gives it, or "" when absent. */
   String getValue(int dummy) {
      String value = AppletHolder.applet == null ? null : AppletHolder.applet.getParameter(name);
      return value == null ? "" : value;
   }

   /** Every launch parameter's value, keyed by parameter id. */
   java.util.Map getEntries(int dummy) {
      java.util.Map entries = new java.util.HashMap();
      for (FlagRegistry entry : SoundMixer.getAllEntries(dummy))
         entries.put(Integer.valueOf(entry.name), new ArchiveHolder(entry.getValue(dummy)));
      return entries;
   }
}
