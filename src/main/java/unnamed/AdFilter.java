/*
 * A single-method predicate that decides whether an ad request result is accepted.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AdFilter {
    boolean accept(@NonNull AdRequestResult adRequestResult);
}
