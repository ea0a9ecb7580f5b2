/*
 * Immutable pair of a text label and an integer count; @NonNull on label is only an annotation,
 * and count accepts any int, negatives included.
 */
package app.model;

import androidx.annotation.NonNull;

/**
 * 标签 + 数量
 */
public final class LabeledCount {
    private final String label;
    private final int    count;


    /**
     * @param label 标签
     * @param count 数量
     */
    public LabeledCount(@NonNull String label, int count) {
        this.label = label;
        this.count = count;
    }


    public String getLabel() {
        return label;
    }


    public int getCount() {
        return count;
    }
}
