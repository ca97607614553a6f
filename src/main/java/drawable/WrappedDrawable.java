package drawable;

// Marks a drawable that wraps another.
public interface WrappedDrawable {
}
