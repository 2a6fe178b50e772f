/*
 * A sealed base for block content, so a when expression can cover each subtype.
 */
package app.roomblock

sealed class BlockContent
