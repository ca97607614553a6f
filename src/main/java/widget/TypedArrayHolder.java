/*
 * Keeps a TypedArray and reads a colour state list at an attribute index; this class never
 * recycles the array.
 */
package widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

// Holds a TypedArray for the styled-attribute helpers.
public class TypedArrayHolder {

    public final TypedArray array;

    public TypedArrayHolder(TypedArray array) {
        this.array = array;
    }

    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }
}
