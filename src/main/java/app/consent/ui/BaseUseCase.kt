/*
 * Runs an image download on the injected dispatcher and wraps the outcome in a Result instead of
 * throwing. invoke casts its parameter to LoadImageUseCase.Params, opens the URL stream, decodes
 * it with BitmapFactory and casts the resulting Result<Bitmap> to Result<Type>, so it fits
 * subclasses whose Type is Bitmap.
 */
package app.consent.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.net.URL

abstract class BaseUseCase<in Param, out Type : Any>(
    private val coroutineDispatcher: CoroutineDispatcher
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        params: Param
    ): Result<Type> {
        return try {
            // The network and decode work runs on coroutineDispatcher rather than on the caller's
            // context.
            withContext(coroutineDispatcher) {
                val imageParams = params as LoadImageUseCase.Params
                // A blank url fails here, before any connection is attempted.
                val result: Result<Bitmap> = if (imageParams.url.isBlank()) {
                    Result.error(Throwable("Url is empty"))
                } else {
                    // Any failure while opening the connection is reported as a missing stream
                    val inputStream: InputStream? = try {
                        URL(imageParams.url).openStream()
                    } catch (e: Exception) {
                        null
                    }
                    if (inputStream == null) {
                        Result.error(Throwable("Unable to load " + imageParams.url))
                    } else {
                        // decodeStream returns null for data it cannot decode. The stream is
                        // closed either way.
                        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        if (bitmap == null) {
                            Result.error(Throwable("Unable to decode " + imageParams.url))
                        } else {
                            Result.success(bitmap)
                        }
                    }
                }
                result as Result<Type>
            }
        } catch (e: Exception) {
            // Anything thrown inside becomes an error Result, including a ClassCastException from
            // the Params cast.
            Result.error(e)
        }
    }
}
