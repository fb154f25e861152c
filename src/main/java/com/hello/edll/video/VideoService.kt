package com.hello.edll.video

/**
 * Retrofit service of the video API (videoModule creates it). No request is made through it yet,
 * so it declares no endpoint.
 */
interface VideoService
