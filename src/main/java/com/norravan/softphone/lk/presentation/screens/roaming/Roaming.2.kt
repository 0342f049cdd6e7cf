package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norravan.softphone.core.model.lk.RoamingCountry

// A row with a tappable dropdown button showing the selected country name
// (Russian label, falling back to English when blank), and a label beside it.
@Composable
fun CountryDropdownRow(
    selected: RoamingCountry,
    label: String,
    onClick: () -> Unit
) {
    val buttonTextStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val labelTextStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters: background and clickable come before padding, so both the
        // coloured shape and the tap area include the 10/6 dp inset. The box takes 45% of the
        // row's width.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .background(Color(0xFF2A7BA7), RoundedCornerShape(4.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // SpaceBetween keeps the arrow at the button's right edge whatever the name's length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to the English name only when the Russian one is blank. If both are
                // blank, the button shows no text.
                Text(
                    text = selected.labelRu.ifBlank { selected.labelEn },
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    style = buttonTextStyle
                )
                DropdownArrowIcon(Color.White, 12.dp)
            }
        }
        // weight(1f) gives the label whatever width the button leaves, so a long label wraps
        // instead of squeezing the button.
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = Color(0xFF000000),
            style = labelTextStyle
        )
    }
}
