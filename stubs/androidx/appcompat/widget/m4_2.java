// Stand-in for the consent SDK's insides, under the name that the code calls it by: the part that
// presents one loaded form.
package androidx.appcompat.widget;

import consent.ConsentComponent;
import consent.FormPresenter;
import consent.LoadedForm;
import consent.Provider;

public final class m4_2 {
    public final Provider o;

    public m4_2(ConsentComponent component, LoadedForm form) {
        FormPresenter presenter = new FormPresenter();
        this.o = () -> presenter;
    }
}
