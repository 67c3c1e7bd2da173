// Stand-in for FishBun (not served by Maven Central): the album's image loader choice; the system
// picker that stands in for the album draws its own thumbnails.
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
