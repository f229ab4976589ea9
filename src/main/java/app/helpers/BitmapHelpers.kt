package app.helpers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Decodes [file] down-sampled by a power of two, so that the bitmap is not smaller than
 * [reqWidth] x [reqHeight] where the source allows it.
 */
fun decodeSampledBitmap(file: File, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    // First pass reads only the bounds
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file.path, options)
    var inSampleSize = 1
    if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
        val halfHeight = options.outHeight / 2
        val halfWidth = options.outWidth / 2
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    options.inSampleSize = inSampleSize
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(file.path, options)
}
