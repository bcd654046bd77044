/*
 * Stand-in for the app's libjpeg, which libxhey_jpeg links against; the stand-in writer links
 * Debian's libjpeg instead and needs nothing from this one.
 */
