/*
 * Carries the captured arguments of five composable calls in one Function2 class, and variant
 * selects which call invoke makes. Each constructor fixes variant and fills the shared fields
 * primary, secondary, extra, flag, firstInt and secondInt. invoke then casts those fields back to
 * the types its branch needs. A field set to the wrong type for the chosen variant fails with a
 * ClassCastException at invoke.
 */
package app.ask;

import app.screens.ScreenComposables;
import app.search.SearchComposables;
import com.welnorio.app.books.BookReaderChromeKt;
import com.welnorio.app.books.WebShellKt;

import java.util.List;

public final class ScreenContentLambda3 implements h3.e_2 {

    @Override
    public final Object invoke(Object composerObject, Object changedObject)
    {
        switch (variant)
        {
        case 0:
        {
            // For variants 0 to 2 the boxed int is only checked, so a null argument throws. The
            // flags passed on come from the captured ints instead.
            L.m_2 composer = (L.m_2)composerObject;
            ((Integer)changedObject).getClass();
            int changed = L.d_2.c0(firstInt | 1);
            boolean flag = this.flag;
            int defaults = secondInt;
            SearchComposables.RpcSearchScreen((String)primary, (h3.c_2)secondary, (List)extra, flag, composer, changed, defaults);
            return U2.z_2.a;
        }

        case 1:
        {
            L.m_2 composer = (L.m_2)composerObject;
            ((Integer)changedObject).getClass();
            int changed = L.d_2.c0(firstInt | 1);
            h3.f_2 content = (h3.f_2)extra;
            int defaults = secondInt;
            ScreenComposables.AuthFormScreen((h3.a_2)primary, (X.q_2)secondary, flag, content, composer, changed, defaults);
            return U2.z_2.a;
        }

        case 2:
        {
            L.m_2 composer = (L.m_2)composerObject;
            ((Integer)changedObject).getClass();
            // Unlike variants 0 and 1, this branch builds its flags from secondInt and passes
            // firstInt through as a plain number argument.
            int changed = L.d_2.c0(secondInt | 1);
            String text = (String)primary;
            int number = firstInt;
            X.q_2 modifier = (X.q_2)secondary;
            ScreenComposables.GlobalMessagesScreen(text, (List)extra, flag, number, modifier, composer, changed);
            return U2.z_2.a;
        }

        case 3:
        {
            // Variants 3 and 4 pass the incoming int and both captured ints straight through. They
            // return the callee's own result rather than the fixed value.
            L.m_2 composer = (L.m_2)composerObject;
            int intValue = (Integer)changedObject;
            int first = firstInt;
            int second = secondInt;
            return BookReaderChromeKt.textContentSection((h3.e_2)primary, (h3.e_2)secondary, flag, (h3.f_2)extra, first, second, composer, intValue);
        }

        // Besides variant 4, this branch also handles any variant value that no case matches.
        default:
        {
            L.m_2 composer = (L.m_2)composerObject;
            int intValue = (Integer)changedObject;
            int first = firstInt;
            int second = secondInt;
            return WebShellKt.LoginTrialRequestScreen(flag, (String)primary, (h3.a_2)secondary, (Integer)extra, first, second, composer, intValue);
        }
        }
    }

    /**
     * Chooses the branch in invoke. The constructors set it to 0, 2 or 4, or take it from the
     * caller.
     */
    public final int variant;
    public final Object primary;
    public final Object secondary;
    public final boolean flag;
    public final Object extra;
    public final int firstInt;
    public final int secondInt;

    public ScreenContentLambda3(String text, h3.c_2 onChange, List items, boolean flag, int firstInt, int secondInt)
    {
        variant = 0;
        primary = text;
        secondary = onChange;
        extra = items;
        this.flag = flag;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    public ScreenContentLambda3(String text, List items, boolean flag, int firstInt, X.q_2 modifier, int secondInt)
    {
        variant = 2;
        primary = text;
        extra = items;
        this.flag = flag;
        this.firstInt = firstInt;
        secondary = modifier;
        this.secondInt = secondInt;
    }

    /**
     * The caller must pass variant 1 or 3 with a matching function type, because branch 1 casts
     * primary to h3.a_2 and branch 3 casts it to h3.e_2.
     */
    public ScreenContentLambda3(U2.e_2 function, Object value, boolean flag, h3.f_2 content, int firstInt, int secondInt, int variant)
    {
        this.variant = variant;
        primary = function;
        secondary = value;
        this.flag = flag;
        extra = content;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    public ScreenContentLambda3(boolean flag, String text, h3.a_2 action, Integer number, int firstInt, int secondInt)
    {
        variant = 4;
        this.flag = flag;
        primary = text;
        secondary = action;
        extra = number;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }
}
