/*
 * Stand-in for libjpeg, which libxhey_jpeg links against; the stand-in writer needs nothing
 * from it.
 */
