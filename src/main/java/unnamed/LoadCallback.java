package unnamed;

/**
 * Callback for image loads. Both methods return a boolean result to the loader.
 */
public interface LoadCallback {
        boolean onLoadFailed(Exception e, Object model, LoadTarget target, boolean isFirstResource);
        boolean onResourceReady(Object model, Object model2, LoadTarget target, boolean isFromMemoryCache, boolean isFirstResource);
    }
