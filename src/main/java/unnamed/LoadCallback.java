/*
 * Callback contract with a load-failed method and a resource-ready method, each taking a Glide
 * Target and returning a boolean.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;

public interface LoadCallback {
        boolean onLoadFailed(Exception e, Object model, Target target, boolean isFirstResource);
        boolean onResourceReady(Object model, Object model2, Target target, boolean isFromMemoryCache, boolean isFirstResource);
    }
