package fonts;

// Named only by the abstract signatures of CompatUtils, for a subclass.
public class FontFamilyEntry {
}
