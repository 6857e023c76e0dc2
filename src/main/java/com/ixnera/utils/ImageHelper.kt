/*
 * Draws the parts of a printable sheet onto a Canvas supplied by the caller: a title image with a
 * shortened "TUB" label, and a set of letter bitmaps placed by template slots. Both methods keep
 * no state between calls. Each call reuses one Matrix and resets it before every translate, so
 * placements never add up.
 */
package com.ixnera.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Log
import androidx.core.content.ContextCompat
import com.ixnera.R
import com.ixnera.webservices.models.AlphabetModel
import com.ixnera.webservices.models.TemplateItemModel

public object ImageHelper {

    fun addSheetTitle(activity: Activity, canvas: Canvas, sheetName: String?) {
        val sheetTitleMatrix = Matrix().apply { reset() }
        sheetTitleMatrix.postTranslate(0f, 0f)
        val sheetTitle = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(activity.resources, R.drawable.sheet_title_image_a3),
            784,
            848,
            true
        )
        // The matrix is still the identity here, so the title image, decoded and scaled to 784×848
        // pixels, lands with its top-left corner at the canvas origin.
        canvas.drawBitmap(sheetTitle, sheetTitleMatrix, null)

        sheetTitleMatrix.reset()
        sheetTitleMatrix.postTranslate(148f, 484f)
        val paint = Paint().apply {
            this.color = ContextCompat.getColor(activity, R.color.dark_gray_color)
            this.textSize = 96f
        }

        canvas.drawBitmap(
            Bitmap.createScaledBitmap(
                Bitmap.createBitmap(590, 144, Bitmap.Config.ARGB_8888),
                590,
                144,
                true
            ),
            sheetTitleMatrix,
            paint
        )
        // long names are shortened to their first six characters
        val tubName = if ((sheetName?.length ?: 0) > 7) "TUB ${sheetName?.substring(0, 6)}..." else "TUB ${sheetName}"
        // The text baseline starts at (90, 580); for example "ABCDEFGHI" (nine characters) becomes
        // "TUB ABCDEF...", "ABCDEFG" (seven) is kept whole, and a null name has length 0 and
        // prints as "TUB null".
        canvas.drawText(tubName, 90F, 580F, paint)

    }


    fun addAlphabetsToCanvas(
        activity: Activity,
        canvas: Canvas,
        alphabetList: List<AlphabetModel>,
        templateData: List<TemplateItemModel>

    ) {
        val matrix = Matrix()
        // Letter i takes its position and size from templateData[i], so templateData needs at
        // least as many entries as alphabetList or the lookup throws; a letter with a null bitmap
        // is skipped but still uses up its slot.
        alphabetList.forEachIndexed { index, alphabetModel ->
            matrix.reset()
            matrix.postTranslate(
                templateData[index].xCoordinate.toFloat(),
                templateData[index].yCoordinate.toFloat()
            )
            alphabetModel.bitmap?.let {
                Log.i("okhttp", " Printing bitmap at ${index}")
                // Width and height are truncated to whole pixels, e.g. 120.9 becomes 120, and a
                // slot whose size truncates to zero or less makes createScaledBitmap throw.
                canvas.drawBitmap(
                    Bitmap.createScaledBitmap(
                        it,
                        templateData[index].width.toInt(),
                        templateData[index].height.toInt(),
                        true
                    ), matrix, null
                )

                Log.i(
                    "okhttp",
                    "height-- ${templateData[index].height.toInt()}  width-- ${templateData[index].width.toInt()}"
                )
            }

        }


    }
}
