/** Holds the camera and movement paths the current cutscene file carries. */
public class PathHolder {
   static PathData[] pathDataArray;
}
