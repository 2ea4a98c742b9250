/*
 * Holds a media item's key-value parameters in a Bundle, which is filled through a self-typed
 * builder and sent across a Parcel as that Bundle alone. The constructor copies the builder's
 * Bundle, so later builder edits do not reach the model. The parameters getter returns a fresh
 * copy each call, so callers cannot change i. Companion helpers write a list of media as a
 * parcelable array and read it back, keeping only the elements that are f_2 instances.
 */
package com.facebook.share.c

import android.os.Bundle
import android.os.Parcel

/**
 * Abstract model for a piece of media to be included in share.
 */
abstract class f_2<M : f_2<M, B>, B : f_2.a<M, B>> :
    h_2 {
    enum class b {
        PHOTO, VIDEO
    }

    @JvmField
    val i: Bundle
    abstract val mediaType: b
    val parameters: Bundle
        get() = Bundle(i)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(i)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(builder: a<M, B>) {
        i = Bundle(builder.params)
    }

    constructor(parcel: Parcel) {
        // If the parcel holds no bundle, the model gets an empty one instead of null.
        i = parcel.readBundle(javaClass.classLoader) ?: Bundle()
    }

    /**
     * Abstract builder for [f_2]
     */
    abstract class a<M : f_2<M, B>, B : a<M, B>> : i_2<M, B> {
        internal var params = Bundle()

        fun setParameter(key: String, value: String): B {
            params.putString(key, value)
            return this as B
        }

        fun setParameters(parameters: Bundle): B {
            params.putAll(parameters)
            return this as B
        }

        override fun readFrom(model: M?): B {
            // A null model leaves the builder unchanged; otherwise the model's parameters are
            // merged in and overwrite any keys already set.
            return if (model == null) this as B
            else setParameters(model.i)
        }

        abstract override fun build(): M

        companion object {
            @JvmStatic
            internal fun readListFrom(parcel: Parcel): List<f_2<*, *>> {
                val parcelables =
                    parcel.readParcelableArray(f_2::class.java.classLoader)
                        ?: return emptyList()

                val list = mutableListOf<f_2<*, *>>()
                parcelables.forEach {
                    if (it is f_2<*, *>) {
                        list.add(it)
                    }
                }
                return list
            }

            @JvmStatic
            internal fun writeListTo(
                out: Parcel,
                flags: Int,
                media: List<f_2<*, *>>,
            ) {
                out.writeParcelableArray(
                    media.toTypedArray() as Array<f_2<*, *>>?,
                    flags
                )
            }
        }
    }
}
