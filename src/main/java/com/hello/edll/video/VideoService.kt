package com.hello.edll.video

/**
 * Retrofit service of the video API: videoModule creates it and hands it to MineViewModel. It
 * declares no endpoint, as none of its callers sends a request through it.
 */
interface VideoService
