package com.selnonia.generic.myaccountlibrary.restcommon;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.string.InFileStringObjectPersister;
import com.octo.android.robospice.persistence.exception.CacheCreationException;

/**
 * The robospice service that runs the app's requests (SpiceManager(CachedSpiceService.class)).
 * The requests return raw response strings, which are cached in files.
 */
public class CachedSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        CacheManager cacheManager = new CacheManager();
        cacheManager.addPersister(new InFileStringObjectPersister(application));
        return cacheManager;
    }
}
