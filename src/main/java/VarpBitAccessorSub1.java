/**
 * The loader of particle definitions emitters are built from.
 */
public class VarpBitAccessorSub1 {
   static DefinitionSource sourceA;
}
