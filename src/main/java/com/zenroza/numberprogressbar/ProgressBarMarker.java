/*
 * Empty marker interface that declares no methods, so implementers gain only the type.
 */
package com.zenroza.numberprogressbar;

public interface ProgressBarMarker {
}
