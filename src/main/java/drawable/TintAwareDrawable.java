package drawable;

// Marks a drawable that handles tinting itself, so it is not wrapped again.
public interface TintAwareDrawable {
}
