/**
 * Resolves the display strings of a resource kind.
 */
public interface NameResolver {
   public String resolveName(ResourceKind resourceKind, int[] keys, long id);

   public String resolveLabel(ResourceKind resourceKind, int[] keys, long id);

   public String resolveTitle(ResourceKind resourceKind, int[] keys, long id);

   public String resolveText(ResourceKind resourceKind, int[] keys, long id);
}
