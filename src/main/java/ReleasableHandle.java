/** Something a ToggleState holds while triggered and gives back when reset. */
public interface ReleasableHandle {
   void release();
}
