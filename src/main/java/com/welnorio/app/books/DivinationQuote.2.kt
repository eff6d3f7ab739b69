package com.welnorio.app.books

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ask.DaySelection
import app.theme2.TextStyles
import app.theme2.TextStyles2
import theme.currentInk
import app.language.LanguageHelper
import encoding.sha256Hex

@Composable
fun DivinationQuoteItem(item: DivinationQuote.Item,readingId:String,chapterTitle:String,selection:DaySelection?,onQuote:(DaySelection)->Unit,onPositioned:()->Unit){
    val ink=currentInk()
    when(item){
        is DivinationQuote.Item.Heading->Text(item.text,Modifier.padding(top=8.dp),style=TextStyles.emphasisStyle.toTextStyle(ink.brand))
        is DivinationQuote.Item.Block->{
            val spot=item.spot
            val language=LanguageHelper.currentLanguage
            // Display text and bold spans are rebuilt only when the source or language changes.
            val (text,bolds)=remember(spot.source,language){DivinationQuote.displayed(spot.source,language)}
            val selectionRange=remember(selection,spot,text,language){
                // A stored selection is highlighted only if it belongs to this block and still
                // matches its source and displayed text in the current language; otherwise the
                // range is null. The range is half-open, so location 5 with length 3 gives 5 until
                // 8.
                selection?.takeIf{it.quoteId()==spot.id&&it.matchesSelection(spot.source,text,language.code())}?.let{it.location until (it.location+it.length)}
            }
            val bringIntoViewRequester=remember{BringIntoViewRequester()}
            // Runs again whenever the range changes. A null range returns early, so onPositioned
            // is never called for an unselected block.
            LaunchedEffect(selectionRange){
                if(selectionRange==null)return@LaunchedEffect
                // Wait one frame so the item is laid out before it is brought into view.
                withFrameNanos{}
                bringIntoViewRequester.bringIntoView()
                onPositioned()
            }
            // Shared by every style so the bring-into-view requester is always attached to the
            // quote text, whatever layout wraps it.
            val body:@Composable (Modifier)->Unit={itemModifier->
                SelectableQuoteTextView(
                    text,
                    bolds,
                    TextStyles.smallStyle,
                    ink.brand,
                    modifier=itemModifier.bringIntoViewRequester(bringIntoViewRequester),
                    onQuote={selected,start,end->
                    onQuote(DaySelection(readingId,"divination",chapterTitle,spot.unitId,spot.blockIndex,
                        spot.source.sha256Hex(),language.code(),start,end-start,selected))
                },
                    selectedRange=selectionRange
            )}
            when(val style=spot.style){
                DivinationQuote.Style.Paragraph->body(Modifier)
                // Weight 1f lets the text take the width left after the marker.
                DivinationQuote.Style.Bullet->Row(horizontalArrangement=Arrangement.spacedBy(10.dp),verticalAlignment=Alignment.Top){Text("\u00b7",style=TextStyles.smallStyle.toTextStyle(ink.gold));body(Modifier.weight(1f))}
                is DivinationQuote.Style.Numbered->Row(horizontalArrangement=Arrangement.spacedBy(8.dp),verticalAlignment=Alignment.Top){Text(style.number,style=TextStyles2.bodySmall.toTextStyle(ink.gold));body(Modifier.weight(1f))}
            }
        }
    }
}
