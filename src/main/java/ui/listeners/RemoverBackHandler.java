package ui.listeners;

import c.k.b.a.a.r;

import com.belvador.auto.cut.background.changer.Act_Remover;

public class RemoverBackHandler extends r.a_2 {
    public final Act_Remover remover;

    public RemoverBackHandler(Act_Remover remover) {
        super();
        this.remover = remover;
    }

    /**
     * Overrides a with no body, so calling it leaves Act_Remover untouched.
     */
    @Override
    public void a() {

    }
}
