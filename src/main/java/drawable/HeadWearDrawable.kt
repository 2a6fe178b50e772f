package drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/** A head wear's picture as a drawable; HeadWearView clears its views when it is handed none. */
class HeadWearDrawable(drawable: Drawable) : InsetDrawable(drawable, 0)
