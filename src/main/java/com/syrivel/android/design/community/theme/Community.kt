/*
 * Defines the Community design tokens as constants: a fixed colour palette, one font family backed
 * by bundled Inter font resources, and text styles derived from one shared base style. Each value
 * is created once, when its enclosing object is first accessed, and the theme composable reads
 * them to build its Material palette and typography.
 */
package com.syrivel.android.design.community.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.syrivel.android.design.R

object Community {

    /**
     * Every colour literal is written as 0xAARRGGBB with alpha FF, so all entries are fully
     * opaque; the lower-case and upper-case X prefixes mean the same in Kotlin.
     */
    object Colors {
        val darkInk = Color(0xFF14142A)
        val lightInk = Color(0xFF4E4B66)
        val label = Color(0XFF6E7191)
        val placeholder = Color(0xFFA0A3BD)
        val line = Color(0XFFD9DBE9)
        val disable = Color(0XFFEEEFF4)
        val background = Color(0XFFF4F5F9)
        val offWhite = Color(0XFFFCFCFC)
        val darkBlue = Color(0xFF133CA6)
        val primaryBlue = Color(0XFF3B72FF)
        val mediumBlue = Color(0xFFBED0FF)
        val lightBlue = Color(0XFFE9EFFF)
        val darkGreen = Color(0xFF00966D)
        val primaryGreen = Color(0XFF00BA88)
        val mediumGreen = Color(0xFFA5F4CB)
        val lightGreen = Color(0XFFE4FCEF)
        val lightRed = Color(0XFFFFEDEE)
        val darkRed = Color(0xFFAB2830)
        val primaryRed = Color(0XFFEB4650)
        val mediumRed = Color(0xFFFFAEB3)
        val pink = Color(0XFFFF6190)
        val violet = Color(0XFF7B61FF)
        val orange = Color(0XFFFF6D3F)
    }

    object Type {
        /**
         * Eighteen resources cover nine weights, each upright and italic, and Compose picks the
         * entry that best matches the requested weight and style. The regular and italic entries
         * omit the weight, so they register as FontWeight.Normal.
         */
        val InterFontFamily = FontFamily(
            Font(R.font.inter_thin, FontWeight.Thin),
            Font(R.font.inter_thinitalic, FontWeight.Thin, FontStyle.Italic),
            Font(R.font.inter_extralight, FontWeight.ExtraLight),
            Font(R.font.inter_extralightitalic, FontWeight.ExtraLight, FontStyle.Italic),
            Font(R.font.inter_light, FontWeight.Light),
            Font(R.font.inter_lightitalic, FontWeight.Light, FontStyle.Italic),
            Font(R.font.inter_regular),
            Font(R.font.inter_italic, style = FontStyle.Italic),
            Font(R.font.inter_medium, FontWeight.Medium),
            Font(R.font.inter_mediumitalic, FontWeight.Medium, FontStyle.Italic),
            Font(R.font.inter_semibold, FontWeight.SemiBold),
            Font(R.font.inter_semibolditalic, FontWeight.SemiBold, FontStyle.Italic),
            Font(R.font.inter_bold, FontWeight.Bold),
            Font(R.font.inter_bolditalic, FontWeight.Bold, FontStyle.Italic),
            Font(R.font.inter_extrabold, FontWeight.ExtraBold),
            Font(R.font.inter_extrabolditalic, FontWeight.ExtraBold, FontStyle.Italic),
            Font(R.font.inter_black, FontWeight.Black),
            Font(R.font.inter_blackitalic, FontWeight.Black, FontStyle.Italic)

        )

        object Styles {
            // Every public style copies this base, and copy() replaces only the named fields, so
            // all styles keep Inter, normal weight and normal style.
            private val baseStyle = TextStyle(
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = InterFontFamily,
                letterSpacing = 0.em
            )

            // Letter spacing in em scales with font size: -0.02em at 48sp gives about -0.96sp
            // between glyphs, while the 40sp line height is set on its own.
            val t1 = baseStyle.copy(fontSize = 48.sp, letterSpacing = (-0.02f).em, lineHeight = 40.sp)
            val t2 = baseStyle.copy(fontSize = 36.sp, letterSpacing = (-0.015f).em, lineHeight = 40.sp)
            val t3 = baseStyle.copy(fontSize = 32.sp, letterSpacing = (-0.01f).em, lineHeight = 32.sp)
            val t4 = baseStyle.copy(fontSize = 24.sp, letterSpacing = (-0.005f).em, lineHeight = 32.sp)
            // With no letterSpacing override, t5 keeps the base value of 0em.
            val t5 = baseStyle.copy(fontSize = 18.sp, lineHeight = 24.sp)
            // 0.005.em uses the Double overload, and at 14sp it adds about 0.07sp per glyph.
            val t6 = baseStyle.copy(fontSize = 14.sp, letterSpacing = 0.005.em, lineHeight = 24.sp)

            // headline and largeParagraph hold identical values but are separate objects, so
            // changing one leaves the other as it is.
            val headline = baseStyle.copy(fontSize = 20.sp, lineHeight = 32.sp)
            val largeParagraph = baseStyle.copy(fontSize = 20.sp, lineHeight = 32.sp)
            val paragraph1 = baseStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)
            val paragraph2 = baseStyle.copy(fontSize = 14.sp, lineHeight = 24.sp)
            val paragraph3 = baseStyle.copy(fontSize = 12.sp, lineHeight = 24.sp)

            // All label styles share a 16sp line height, so label4's 10sp text sits in a taller
            // line while label1 fills it exactly.
            val label1 = baseStyle.copy(fontSize = 16.sp, lineHeight = 16.sp)
            val label2 = baseStyle.copy(fontSize = 14.sp, lineHeight = 16.sp)
            val label3 = baseStyle.copy(fontSize = 12.sp, lineHeight = 16.sp)
            val label4 = baseStyle.copy(fontSize = 10.sp, lineHeight = 16.sp)

            val button = baseStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)
        }
    }
}
